/*
 * Tests the personalisation form that follows a mail address the backend does not know. open waits
 * for the segment card to load. pick clicks card rows by child index, kaydet presses the save menu
 * item and returns the latest toast, and user reads the stored user back from the in-process
 * BackendServer as JSON. The first test runs the whole path from LoginActivity through the form to
 * MainActivity. The second checks the order of validation, with and without the password card.
 */
package io.etkinlik.mobil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import backend.BackendServer;

import com.google.gson.Gson;

import io.etkinlik.mobil.component.CheckableTextView;
import io.etkinlik.mobil.component.ExpandableCardView;
import io.etkinlik.mobil.lib.Utils;
import io.etkinlik.mobil.response.PostKisisellestirResponse;
import io.etkinlik.mobil.services.MySecureConfig;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

public class KisisellestirActivityTest extends AppTest {
    /**
     * This address is not among the backend's users, so the mail check leads to personalisation
     * instead of the password screen.
     */
    private static final String YENI = "yeni@example.com";

    private KisisellestirActivity open(Intent intent) {
        KisisellestirActivity k = Robolectric.buildActivity(KisisellestirActivity.class, intent).setup().get();
        // Segments load asynchronously. Waiting for them makes sure the cards are filled before
        // rows are picked.
        until(() -> k.mSegmentler.items != null);
        return k;
    }

    /**
     * Row indexes count the card's content children, and each child is a CheckableTextView.
     */
    private static void pick(ExpandableCardView<?> card, int... rows) {
        for (int row : rows) {
            ((CheckableTextView) card.mContent.getChildAt(row)).mKontrol.performClick();
        }
    }

    /**
     * A refused save leaves its validation message as the latest toast.
     */
    private static String kaydet(KisisellestirActivity k) {
        shadowOf(k).clickMenuItem(R.id.actionMenuKisisellestirKaydet);
        return lastToast();
    }

    /** The user as the backend stored it from the posted form. */
    private String user(String key) throws Exception {
        // The private store field is read, then its kullanicilar map, keyed by mail. Gson
        // serialises the stored object, so the JSON keys and their order follow that object's
        // class.
        Field field = BackendServer.class.getDeclaredField("store");
        field.setAccessible(true);
        Object store = field.get(backend);
        field = store.getClass().getDeclaredField("kullanicilar");
        field.setAccessible(true);
        return new Gson().toJson(((Map<?, ?>) field.get(store)).get(key));
    }

    /** A new address personalises through cards, picker, gender, password and opt-ins; Kaydet posts it and main opens. */
    @Test
    public void newMailPersonalisesThenOpensMain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The network must count as up before the button is pressed; LoginMailTest shows an
        // offline press only toasts.
        networkUp();
        login.mMailAdresiEditText.setText(YENI);
        login.mMailButton.performClick();
        IntentForResult asked = started(login);
        // An unknown mail opens personalisation with RC_KISISELLESTIR rather than the password
        // screen.
        assertEquals(LoginActivity.RC_KISISELLESTIR, asked.requestCode);
        KisisellestirActivity k = open(asked.intent);
        assertEquals(View.VISIBLE, k.sifreCardView.getVisibility());
        assertEquals(4, k.mSehirler.mContent.getChildCount());
        assertEquals(5, k.mIlgiAlanlari.mContent.getChildCount());
        assertEquals(3, k.mSegmentler.mContent.getChildCount());
        assertTrue(k.genelOneriCheck.isChecked() && k.ozelOneriCheck.isChecked() && k.bizdenHaberlerCheck.isChecked());
        pick(k.mSehirler, 1);
        pick(k.mIlgiAlanlari, 0, 2);
        pick(k.mSegmentler, 1);
        k.mDogumTarihi.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is May. The field shows 14.05.1990, and the
        // backend stores 1990-05-14.
        picker.updateDate(1990, 4, 14);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date text is written asynchronously after the positive button, so wait for it.
        until(() -> k.mDogumTarihi.length() > 0);
        assertEquals("14.05.1990", k.mDogumTarihi.getText().toString());
        k.findViewById(R.id.radioButtonCinsiyetKadin).performClick();
        k.sifreEditText.setText("abcd");
        // Each opt-in starts checked, and clicking its layout toggles it off, which is why all
        // three are false below.
        k.genelOneriLayout.performClick();
        k.ozelOneriLayout.performClick();
        k.bizdenHaberlerLayout.performClick();
        kaydet(k);
        until(k::isFinishing);
        // Trace: city row 1 gives sehirIds [2], interest rows 0 and 2 give [1,3], and segment row
        // 1 gives [2]. With this data each id is its row index plus one. Kadın is stored as
        // cinsiyet 2.
        assertEquals("{\"sifre\":\"abcd\",\"sehirIds\":[2],\"etiketIds\":[1,3],\"segmentIds\":[2],"
                + "\"dogumTarihi\":\"1990-05-14\",\"cinsiyet\":2,\"oneriGenel\":false,\"oneriOzel\":false,"
                + "\"duyuruBizden\":false,\"listem\":{},\"bildirimTokenleri\":[]}", user(YENI));

        ShadowActivity result = shadowOf(k);
        // Once the form's result is delivered, login stores the returned token and starts main.
        shadowOf(login).receiveResult(asked.intent, result.getResultCode(), result.getResultIntent());
        assertEquals(MainActivity.class.getName(), started(login).intent.getComponent().getClassName());
        PostKisisellestirResponse token = (PostKisisellestirResponse) result.getResultIntent().getSerializableExtra("response");
        assertEquals(token.getTokenHash(), MySecureConfig.ins(context).getTokenHash());
        assertTrue(login.isFinishing());
    }

    /** Kaydet checks city, 2 interests, segment, then a password of 4 only when asked, and posts nothing before. */
    @Test
    public void kaydetValidatesInOrder() throws Exception {
        // The degisken value from mailKontrol is carried to the form in the intent.
        Intent intent = new Intent(context, KisisellestirActivity.class)
                .putExtra("degisken", Utils.getRetrofit().mailKontrol(YENI).execute().body().getDegisken());
        // A copy of the intent gets sifreSor true, so the later open(intent) runs without it.
        KisisellestirActivity k = open(new Intent(intent).putExtra("sifreSor", true));
        assertEquals("Lütfen en az bir şehir seçiniz.", kaydet(k));
        pick(k.mSehirler, 0);
        pick(k.mIlgiAlanlari, 0);
        assertEquals("En az 2 adet ilgi alanı seçiniz.", kaydet(k));
        pick(k.mIlgiAlanlari, 1);
        assertEquals("Kendinizi tanımlamadınız. Listeden bir tanım seçiniz.", kaydet(k));
        pick(k.mSegmentler, 0);
        k.sifreEditText.setText("123");
        // "123" has three characters, one under the minimum of four.
        assertEquals("Lütfen şifre belirleyiniz. En az 4 karakter olmalıdır.", kaydet(k));
        // After the refused save, the latest dialog is not showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Without sifreSor the password card is GONE. The three choices alone are enough to save
        // and finish.
        k = open(intent);
        assertEquals(View.GONE, k.sifreCardView.getVisibility());
        pick(k.mSehirler, 0);
        pick(k.mIlgiAlanlari, 0, 1);
        pick(k.mSegmentler, 0);
        kaydet(k);
        until(k::isFinishing);
    }
}
