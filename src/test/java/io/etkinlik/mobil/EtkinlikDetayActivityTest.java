/*
 * Robolectric tests for the event detail screen and the ticket-link screen. Both screens are
 * opened with an Etkinlik taken from the running backend's ana-sayfa answer and passed in the
 * "etkinlik" extra. The detail test checks the rendered fields. It then drives the bookmark icon
 * through add, which goes through a reminder dialog, and remove, checking the toast, the icon
 * resource and the backend list after each step. The ticket test walks WebView history with Back
 * key presses. The last test checks how the model adds a missing scheme, without any activity.
 */
package io.etkinlik.mobil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;

import io.etkinlik.mobil.lib.Utils;
import io.etkinlik.mobil.model.Etkinlik;
import io.etkinlik.mobil.services.MySecureConfig;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * context, backend, signIn, until, lastToast and nextStarted come from AppTest, since nothing here
 * imports them.
 */
public class EtkinlikDetayActivityTest extends AppTest {

    /**
     * signIn must come first because the ana-sayfa call needs the token id and hash stored in
     * MySecureConfig. An id absent from the Kesfet list fails with AssertionError rather than
     * building an intent with no event.
     */
    private Intent open(Class<?> screen, int id) throws Exception {
        signIn();
        MySecureConfig mc = MySecureConfig.ins(context);
        for (Etkinlik e : Utils.getRetrofit().anaSayfa(mc.getTokenId(), mc.getTokenHash()).execute().body().getKesfet()) {
            if (e.getId() == id) {
                return new Intent(context, screen).putExtra("etkinlik", e);
            }
        }
        throw new AssertionError("no event " + id);
    }

    /**
     * Robolectric's shadow records which drawable resource the bookmark ImageView was built from,
     * which tells the filled icon from the bordered one.
     */
    private static int icon(EtkinlikDetayActivity a) {
        return shadowOf(a.listeEkleCikar.getDrawable()).getCreatedFromResId();
    }

    /** The fields, poster and report, bookmark add and remove, share and ticket. */
    @Test
    public void detailShowsEventAndActsOnIt() throws Exception {
        // setup() runs create, start and resume, so the views are bound and filled before the
        // asserts read them.
        EtkinlikDetayActivity a = Robolectric.buildActivity(EtkinlikDetayActivity.class, open(EtkinlikDetayActivity.class, 1)).setup().get();
        assertEquals("Konser", a.turAdi.getText().toString());
        assertEquals("Ücretli", a.ucretsiz.getText().toString());
        assertEquals(0xFFD32F2F, a.ucretsiz.getCurrentTextColor());
        assertEquals("Caz Gecesi", a.adi.getText().toString());
        assertTrue(a.zaman.getText().toString().endsWith("20:00 - 23:00"));
        assertEquals("Moda Sahnesi", a.mekanAdi.getText().toString());
        assertEquals("Moda Cad. No: 12", a.mekanAdresi.getText().toString());
        assertEquals("Kadıköy / İstanbul", a.mekanIlceSehir.getText().toString());
        Spanned icerik = (Spanned) a.icerik.getText();
        assertEquals("Şehrin caz gruplarıyla uzun bir gece.", icerik.toString().trim());
        // Exactly one StyleSpan shows the content is set as styled text rather than a plain
        // string.
        assertEquals(1, icerik.getSpans(0, icerik.length(), StyleSpan.class).length);
        // The poster load and the viewed-event report finish asynchronously, so wait until the
        // backend has event 1 as shown and the poster has a drawable.
        until(() -> backend.getGosterilenEtkinlikler().contains(1) && a.afis.getDrawable() != null);

        assertEquals(R.drawable.ic_bookmark_border_black_24dp, icon(a));
        a.listeEkleCikar.performClick();
        // Adding opens a three-choice reminder dialog. Position 2, the third choice, ends up
        // stored by the backend as 7 for event 1.
        AlertDialog hatirlatma = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, hatirlatma.getListView().getCount());
        shadowOf(hatirlatma.getListView()).performItemClick(2);
        assertEquals("Listeye Eklendi", lastToast());
        assertEquals(R.drawable.ic_bookmark_black_24dp, icon(a));
        until(() -> backend.getListem(MAIL).equals(Collections.singletonMap(1, 7)));
        // A second click removes at once, with no dialog, and the backend list becomes empty.
        a.listeEkleCikar.performClick();
        assertEquals("Listeden Çıkartıldı", lastToast());
        assertEquals(R.drawable.ic_bookmark_border_black_24dp, icon(a));
        until(() -> backend.getListem(MAIL).isEmpty());

        a.bPaylas.performClick();
        // Sharing goes through a chooser that wraps the text intent. The text ends in the id and a
        // slug of the name.
        Intent chooser = nextStarted(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/1/caz-gecesi"));

        // The ticket link leaves the app as an ACTION_VIEW intent carrying the event's URL.
        a.biletKayitLink.performClick();
        Intent bilet = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, bilet.getAction());
        assertEquals("https://bilet.example.org/caz-gecesi", bilet.getDataString());

        // Event 2 is free: it gets a different label and colour, and the ticket link is hidden.
        EtkinlikDetayActivity ucretsiz = Robolectric.buildActivity(EtkinlikDetayActivity.class, open(EtkinlikDetayActivity.class, 2)).setup().get();
        assertEquals("Ücretsiz", ucretsiz.ucretsiz.getText().toString());
        assertEquals(0xFF388E3C, ucretsiz.ucretsiz.getCurrentTextColor());
        assertEquals(View.GONE, ucretsiz.biletKayitLink.getVisibility());
    }

    /** The link without a scheme loads with http://, Back walks the history, then leaves. */
    @Test
    public void ticketScreenLoadsLinkAndBackWalksHistory() throws Exception {
        EtkinlikDetayBiletKayitLinkActivity a = Robolectric.buildActivity(EtkinlikDetayBiletKayitLinkActivity.class, open(EtkinlikDetayBiletKayitLinkActivity.class, 3)).setup().get();
        ShadowWebView web = shadowOf(a.webView);
        assertEquals("http://www.example.org/bilet", web.getLastLoadedUrl());
        // Two history entries give one step back. The first Back calls goBack and keeps the
        // screen, and the second finds no history left and finishes the activity.
        web.pushEntryToHistory("http://www.example.org/bilet");
        web.pushEntryToHistory("http://www.example.org/odeme");
        back(a);
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
    }

    /**
     * Both down and up are sent, as a real key press would send them.
     */
    private static void back(EtkinlikDetayBiletKayitLinkActivity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The ticket link keeps an http or https scheme and gets http:// when it has none. */
    @Test
    public void ticketLinkUriAddsMissingScheme() {
        // Each row pairs an input with its expected URI, and one Etkinlik is reused because the
        // setter overwrites the link.
        Etkinlik e = new Etkinlik();
        for (String[] c : new String[][] {{"https://a.example/x", "https://a.example/x"},
                {"http://a.example/x", "http://a.example/x"}, {"a.example/x", "http://a.example/x"}}) {
            e.setBiletKayitLink(c[0]);
            assertEquals(c[1], e.getBiletKayitLinkUri().toString());
        }
    }
}
