package io.etkinlik.mobil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import io.etkinlik.mobil.component.ExpandableCardView;
import io.etkinlik.mobil.interfaces.IListable;
import io.etkinlik.mobil.lib.Utils;
import io.etkinlik.mobil.model.Etkinlik;
import io.etkinlik.mobil.response.AnaSayfaResponse;
import io.etkinlik.mobil.response.PostAyarlarResponse;
import io.etkinlik.mobil.response.PreAyarlarResponse;
import io.etkinlik.mobil.services.MySecureConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class AyarlarActivityTest extends AppTest {

    /**
     * Robolectric only records the start, so the recorded intent is used to build AyarlarActivity
     * by hand. mSegmentler.items turning non-null is taken as the sign that the saved settings
     * have loaded.
     */
    private AyarlarActivity open() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.actionMenuMainAyarlar);
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AyarlarActivity.class.getName(), next.intent.getComponent().getClassName());
        AyarlarActivity a = Robolectric.buildActivity(AyarlarActivity.class, next.intent).setup().get();
        until(() -> a.mSegmentler.items != null);
        return a;
    }

    /**
     * One digit per row in card order. For example, "1100" means the first two rows are checked.
     */
    private static String checked(ExpandableCardView<?> card) {
        StringBuilder s = new StringBuilder();
        card.checkableItems.forEach(c -> s.append(c.isChecked() ? 1 : 0));
        return s.toString();
    }

    /**
     * Each click flips a row, so naming the same row twice restores it.
     */
    private static void click(ExpandableCardView<?> card, int... rows) {
        for (int i : rows) {
            card.checkableItems.get(i).mKontrol.performClick();
        }
    }

    private static List<String> labels(List<? extends IListable> items) {
        List<String> labels = new ArrayList<>();
        items.forEach(i -> labels.add(i.getLabel()));
        return labels;
    }

    /** Saved settings fill the screen, rows flip, Kaydet posts and the stand-in keeps them. */
    @Test
    public void settingsFillSaveAndStick() throws Exception {
        AyarlarActivity a = open();
        assertEquals("1100", checked(a.mSehirler));
        assertEquals("11100", checked(a.mIlgiAlanlari));
        assertEquals("010", checked(a.mSegmentler));
        assertTrue(a.genelOneriCheck.isChecked() && a.ozelOneriCheck.isChecked() && !a.bizdenHaberlerCheck.isChecked());
        a.genelOneriLayout.performClick();
        a.bizdenHaberlerLayout.performClick();
        a.ozelOneriLayout.performClick();
        // Clicking ozelOneri twice returns it to checked, so of the three options only genelOneri
        // and bizdenHaberler end up changed.
        a.ozelOneriLayout.performClick();
        assertTrue(!a.genelOneriCheck.isChecked() && a.ozelOneriCheck.isChecked() && a.bizdenHaberlerCheck.isChecked());
        // Traced from the patterns above: cities 1100 become 1000, interests 11100 become 11110
        // and segments 010 become 110. That gives the one city, four interests and two segments
        // read back below.
        click(a.mSehirler, 1);
        click(a.mIlgiAlanlari, 3);
        click(a.mSegmentler, 0);

        shadowOf(a).clickMenuItem(R.id.actionMenuAyarlarKaydet);
        // Saving is asynchronous, so the test waits for the screen to finish before checking the
        // toast and result.
        until(a::isFinishing);
        assertEquals("Ayarlar Kaydedildi", lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(((PostAyarlarResponse) shadowOf(a).getResultIntent().getSerializableExtra("response")).isSuccess());

        MySecureConfig mc = MySecureConfig.ins(context);
        // The settings are read back through the API rather than the screen, so this checks what
        // the backend actually stored.
        PreAyarlarResponse pre = Utils.getRetrofit().preAyarlarGoster(mc.getTokenId(), mc.getTokenHash()).execute().body();
        assertEquals(List.of("İstanbul"), labels(pre.getSeciliSehirler()));
        assertEquals(List.of("Müzik", "Tiyatro", "Sinema", "Sanat"), labels(pre.getSeciliIlgiAlanlari()));
        assertEquals(List.of("Öğrenci", "Çalışan"), labels(pre.getSeciliSegmentler()));
        assertTrue(!pre.isNormalOneri() && pre.isOzelOneri() && pre.isBizdenHaberler());
        AnaSayfaResponse ana = Utils.getRetrofit().anaSayfa(mc.getTokenId(), mc.getTokenHash()).execute().body();
        assertFalse(ana.getKesfet().isEmpty());
        // The home page must reflect the new settings: every Keşfet event lies in İstanbul.
        for (Etkinlik e : ana.getKesfet()) {
            assertTrue(e.getMekanIlceSehir().endsWith("İstanbul"));
        }
        assertTrue(ana.getOnerilenler().stream().anyMatch(e -> e.getKategori().getId() == 4));
    }

    /** Kaydet checks city, then two interests, then segment; each shows its message, sends nothing. */
    @Test
    public void validationRulesInOrder() throws Exception {
        // Traced from 1100, 11100 and 010: interests become 10000, segments 000 and cities 0000,
        // so every rule fails at first.
        AyarlarActivity a = open();
        click(a.mIlgiAlanlari, 1, 2);
        click(a.mSegmentler, 1);
        click(a.mSehirler, 0, 1);
        save(a, "Lütfen en az bir şehir seçiniz.");
        // One city now passes, but a single interest still fails the next rule.
        click(a.mSehirler, 2);
        save(a, "En az 2 adet ilgi alanı seçiniz.");
        // Interests become 10001, which is two, so only the segment rule is left to fail.
        click(a.mIlgiAlanlari, 4);
        save(a, "Kendinizi tanımlamadınız. Listeden bir tanım seçiniz.");
    }

    /**
     * An unchanged dialog count means no progress dialog appeared, taken as the sign that nothing
     * was sent. The screen must also stay open.
     */
    private static void save(AyarlarActivity a, String message) {
        int dialogs = ShadowDialog.getShownDialogs().size();
        shadowOf(a).clickMenuItem(R.id.actionMenuAyarlarKaydet);
        assertEquals(message, lastToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(a.isFinishing());
    }
}
