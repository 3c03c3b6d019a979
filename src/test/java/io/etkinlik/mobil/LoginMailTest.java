/*
 * Tests LoginActivity's mail entry. A known address starts SifreSorActivity for a result, whose
 * password checks, offline refusal and success store the token and open MainActivity. Other tests
 * cover overlapping progress dialogs, early refusal of blank mail or offline sends, the
 * forgot-password dialog, and how BackendException turns error bodies into toasts. Offline cases
 * are set up through Variables.isNetworkConnected, which the test changes directly.
 */
package io.etkinlik.mobil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import io.etkinlik.mobil.global.Variables;
import io.etkinlik.mobil.response.SifreSorResponse;
import io.etkinlik.mobil.services.MySecureConfig;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Response;

public class LoginMailTest extends AppTest {
    /**
     * The same offline text is expected from both the login and the password screens.
     */
    private static final String NO_NET = "İnternet bağlantınız olmadığı için işlem gerçekleşmedi.";

    /**
     * JUnit makes a new instance for each test method, so each test gets its own LoginActivity
     * from this field.
     */
    private final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

    /**
     * The request code and the target class are checked before the password screen is built from
     * the intent.
     */
    private SifreSorActivity sifreSor(IntentForResult asked) {
        assertEquals(LoginActivity.RC_SIFRESOR, asked.requestCode);
        assertEquals(SifreSorActivity.class.getName(), asked.intent.getComponent().getClassName());
        return Robolectric.buildActivity(SifreSorActivity.class, asked.intent).setup().get();
    }

    /** Button or one Enter press (down and up) lead to one SifreSor; Cancel, empty, wrong and offline password; the right one opens main. */
    @Test
    public void knownMailAsksPasswordThenOpensMain() {
        networkUp();
        // The leading space checks that the address is trimmed before it is looked up.
        login.mMailAdresiEditText.setText(" " + MAIL);
        login.mMailButton.performClick();
        // The button stays disabled while the request runs. It is enabled again once the answer
        // has started the password screen.
        assertFalse(login.mMailButton.isEnabled());
        IntentForResult asked = started(login);
        assertTrue(login.mMailButton.isEnabled());
        SifreSorActivity sor = sifreSor(asked);
        sor.findViewById(R.id.buttonIptal).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sor).getResultCode());
        // A cancelled result leaves login open, ready for another try.
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertFalse(login.isFinishing());

        // Enter sends both down and up. After started() takes the one request, the null peek below
        // shows no second SifreSor was started.
        login.mMailAdresiEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        login.mMailAdresiEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        asked = started(login);
        // Waits until every progress dialog has closed.
        until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertNull(shadowOf(login).peekNextStartedActivityForResult());
        sor = sifreSor(asked);
        EditText sifre = sor.findViewById(R.id.editTextSifre);
        Button devam = sor.findViewById(R.id.buttonMail);
        // An empty password is refused before any request is sent.
        devam.performClick();
        assertEquals("Şifrenizi giriniz.", lastToast());
        sifre.setText("9999");
        devam.performClick();
        // The button is disabled while the password is checked and enabled again with the
        // wrong-password toast. The screen stays open.
        assertFalse(devam.isEnabled());
        until(devam::isEnabled);
        assertEquals("Şifre hatalı.", lastToast());
        assertFalse(sor.isFinishing());
        sifre.setText(SIFRE);
        // Offline, the right password is refused locally, and the button stays enabled.
        Variables.isNetworkConnected = false;
        devam.performClick();
        assertEquals(NO_NET, lastToast());
        assertTrue(devam.isEnabled());
        Variables.isNetworkConnected = true;
        devam.performClick();
        until(sor::isFinishing);

        // The token in the returned response must be the one written to MySecureConfig.
        ShadowActivity result = shadowOf(sor);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        shadowOf(login).receiveResult(asked.intent, result.getResultCode(), result.getResultIntent());
        assertEquals(MainActivity.class.getName(), started(login).intent.getComponent().getClassName());
        SifreSorResponse token = (SifreSorResponse) result.getResultIntent().getSerializableExtra("response");
        assertEquals(token.getTokenId(), MySecureConfig.ins(context).getTokenId());
        assertEquals(token.getTokenHash(), MySecureConfig.ins(context).getTokenHash());
        assertTrue(login.isFinishing());
    }

    /** A progress shown over another one leaves none open after one dismiss. */
    @Test
    public void secondProgressReplacesTheFirst() {
        login.showProgress("1");
        login.showProgress("2");
        login.dismissProgress();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /** An empty (blank) mail and no network each stop with their message before any request. */
    @Test
    public void emptyMailAndNoNetworkSendNothing() {
        // Spaces only count as empty.
        login.mMailAdresiEditText.setText("  ");
        login.mMailButton.performClick();
        assertEquals("Mail adresinizi giriniz.", lastToast());
        // Without networkUp the valid address gets the offline message, and no progress dialog was
        // ever created.
        login.mMailAdresiEditText.setText(MAIL);
        login.mMailButton.performClick();
        assertEquals(NO_NET, lastToast());
        assertTrue(login.mMailButton.isEnabled());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The link's dialog sends the typed mail; known and unknown answers; the progress closes. */
    @Test
    public void forgotPasswordShowsAnswer() {
        forgot(MAIL, "Mail kutunuzu kontrol ediniz. Yeni şifrenizi belirlemeniz için size mail gönderdik.");
        forgot("yok@example.com", "Bu mail adresi ile kayıtlı kullanıcı bulunamadı.");
    }

    /**
     * Each call opens a new dialog from the link, waits for the expected toast, then checks the
     * dialog has closed.
     */
    private void forgot(String mail, String answer) {
        login.mSifremiUnuttum.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittextSifremiUnuttum)).setText(mail);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> answer.equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Error bodies: the server's message (also at 500), or the unknown-error text for a body that is no JSON. */
    @Test
    public void backendExceptionShowsMessage() {
        // The message field is used whatever the status code is. A null media type is enough
        // because the body is parsed as JSON only.
        new BackendException(Response.error(500, ResponseBody.create(null, "{\"message\":\"Bozuk\"}"))).toast(context);
        assertEquals("Bozuk", lastToast());
        // A body that is not JSON falls back to the unknown-error text plus a detail.
        new BackendException(Response.error(502, ResponseBody.create(null, "<html>"))).toast(context);
        assertTrue(lastToast().startsWith("Bilinmeyen bir hata meydana geldi: "));
    }
}
