/*
 * Tests MainActivity's three-tab pager and its menu and row actions. It also holds static helpers
 * that KesfetFiltreTest imports: main builds the activity and waits for the Önerilen fragment,
 * frag finds an attached fragment by class, names reads titles from a RecyclerView, row lays it
 * out and returns an item view, and pull fires the refresh listener. Tests change backend state
 * through the UI or through Retrofit directly, then poll with until until the asynchronous result
 * appears.
 */
package io.etkinlik.mobil;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.AccessToken;

import io.etkinlik.mobil.fragments.main.KesfetFragment;
import io.etkinlik.mobil.fragments.main.ListemFragment;
import io.etkinlik.mobil.fragments.main.OnerilenFragment;
import io.etkinlik.mobil.lib.Utils;
import io.etkinlik.mobil.model.Etkinlik;
import io.etkinlik.mobil.services.MySecureConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends AppTest {
    /**
     * The toast text expected when the backend refuses the stored token.
     */
    static final String OTURUM = "Oturumunuz sona erdi. Lütfen tekrar giriş yapınız.";

    static MainActivity main() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragments exist only after the pager is filled from ana-sayfa, so an Önerilen fragment
        // means the data has loaded.
        until(() -> frag(m, OnerilenFragment.class) != null);
        return m;
    }

    /**
     * Returns the first attached fragment of the class, or null when the pager has not created
     * that page.
     */
    static <F extends Fragment> F frag(MainActivity m, Class<F> c) {
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return c.cast(f);
            }
        }
        return null;
    }

    static List<String> names(RecyclerView rv) {
        List<String> l = new ArrayList<>();
        // The count comes from the adapter, but each row view needs the layout pass in row.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            l.add(((TextView) row(rv, i).findViewById(R.id.textViewEtkinlikAdi)).getText().toString());
        }
        return l;
    }

    static View row(RecyclerView rv, int i) {
        // measure and layout are called by hand, and the very tall bounds give every row a bound
        // view holder. A row outside the laid-out area would have no holder, and itemView would
        // throw.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 100000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static void pull(SwipeRefreshLayout s) throws Exception {
        // SwipeRefreshLayout has no public way to start a refresh, so its private listener is read
        // and onRefresh is called, as a user pull would do.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(s)).onRefresh();
    }

    private static int icon(RecyclerView rv, int i) {
        return shadowOf(((ImageView) row(rv, i).findViewById(R.id.imageViewEtkinlikListeEkleCikar)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns the latest alert dialog, which is the one the menu item opened.
     */
    private static AlertDialog menu(MainActivity m, int id) {
        shadowOf(m).clickMenuItem(id);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** ana-sayfa fills the pager, three tabs move with it, the channel exists; a refused token shows the message. */
    @Test
    public void mainTabsFollowPagerAndErrorShows() throws Exception {
        // No signIn has run, so the token is refused, the session message appears and the pager
        // gets no adapter.
        MainActivity bos = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> OTURUM.equals(lastToast()));
        assertNull(bos.viewPager.getAdapter());

        signIn();
        MainActivity m = main();
        assertEquals(3, m.tabLayout.getTabCount());
        assertEquals("LİSTEM", m.tabLayout.getTabAt(2).getText());
        m.tabLayout.getTabAt(2).select();
        assertEquals(2, m.viewPager.getCurrentItem());
        m.viewPager.setCurrentItem(1);
        assertEquals(1, m.tabLayout.getSelectedTabPosition());
        // Main creates this notification channel, and its name is checked here.
        assertEquals("Etkinlik Hatırlatmaları", m.getSystemService(NotificationManager.class).getNotificationChannel("EVENT_CHANNEL_ID").getName());
    }

    /** Each Filtrele row keeps the events its Etkinlik rule accepts; refresh reloads the full list. */
    @Test
    public void onerilerFiltreleRows() throws Exception {
        signIn();
        OnerilenFragment o = frag(main(), OnerilenFragment.class);
        List<Etkinlik> all = new ArrayList<>(o.etkinlikler);
        List<String> allNames = names(o.recyclerView);
        assertEquals(7, allNames.size());
        // The rules follow the dialog's row order, so row i is checked against rule i, eight in
        // all.
        List<Predicate<Etkinlik>> rules = asList(Etkinlik::isBugun, Etkinlik::isYarin, Etkinlik::isHaftaIci, Etkinlik::isHaftaSonu,
                Etkinlik::isGelecekHafta, Etkinlik::isBuAy, Etkinlik::isGelecekAy, e -> !e.isUcretli());
        for (int i = 0; i < 8; i++) {
            o.floatingActionButton.performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(i);
            List<String> exp = all.stream().filter(rules.get(i)).map(Etkinlik::getAdi).collect(Collectors.toList());
            // The expected names come from the fragment's own loaded list. The refresh after each
            // row restores the full list before the next row is tried.
            until(() -> names(o.recyclerView).equals(exp));
            pull(o.swipeRefreshLayout);
            until(() -> names(o.recyclerView).equals(allNames));
        }
    }

    /** Listem shows the bookmarks; refresh shows one made meanwhile, also once the page is rebuilt. */
    @Test
    public void listemRefreshShowsNewBookmark() throws Exception {
        signIn();
        MySecureConfig c = MySecureConfig.ins(context);
        // The bookmark is made through the API before main opens, so Listem shows it from the
        // first load.
        Utils.getRetrofit().listemeEkleCikar(1, 1, 1, c.getTokenId(), c.getTokenHash()).execute();
        MainActivity m = main();
        m.viewPager.setCurrentItem(2);
        ListemFragment l = frag(m, ListemFragment.class);
        assertEquals(asList("Caz Gecesi"), names(l.recyclerView));
        // This bookmark is made after the load, so it appears only after a refresh.
        Utils.getRetrofit().listemeEkleCikar(2, 1, 3, c.getTokenId(), c.getTokenHash()).execute();
        pull(l.swipeRefreshLayout);
        until(() -> names(l.recyclerView).equals(asList("Caz Gecesi", "Sokak Tiyatrosu")));
        m.viewPager.setCurrentItem(0, false);
        m.viewPager.setCurrentItem(2, false);
        assertEquals(asList("Caz Gecesi", "Sokak Tiyatrosu"), names(l.recyclerView));
    }

    /** The icon adds with reminder 1, 3 or 7 and removes at once; poster and name open the detail. */
    @Test
    public void rowBookmarkAndDetail() throws Exception {
        signIn();
        MainActivity m = main();
        KesfetFragment k = frag(m, KesfetFragment.class);
        RecyclerView rv = k.recyclerView;
        // Reminder row i is expected to be stored as gun[i]: row 0 gives 1, row 1 gives 3 and row
        // 2 gives 7.
        int[] gun = {1, 3, 7};
        for (int i = 0; i < 3; i++) {
            assertEquals(R.drawable.ic_bookmark_border_black_24dp, icon(rv, i));
            row(rv, i).findViewById(R.id.imageViewEtkinlikListeEkleCikar).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(i);
            int id = k.etkinlikler.get(i).getId();
            until(() -> backend.getListem(MAIL).containsKey(id));
            assertEquals(gun[i], (int) backend.getListem(MAIL).get(id));
            assertEquals(R.drawable.ic_bookmark_black_24dp, icon(rv, i));
        }
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        // A bookmarked icon removes at once. The latest dialog is still the earlier one, so no new
        // dialog opened.
        row(rv, 0).findViewById(R.id.imageViewEtkinlikListeEkleCikar).performClick();
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
        until(() -> backend.getListem(MAIL).size() == 2);
        assertFalse(backend.getListem(MAIL).containsKey(k.etkinlikler.get(0).getId()));
        assertEquals(R.drawable.ic_bookmark_border_black_24dp, icon(rv, 0));
        // Poster and name both start the detail screen, with the row's event as the "etkinlik"
        // extra.
        for (int v : new int[] {R.id.imageViewEtkinlikAfisUrl, R.id.textViewEtkinlikAdi}) {
            row(rv, 4).findViewById(v).performClick();
            Intent d = nextStarted(m);
            assertEquals(EtkinlikDetayActivity.class.getName(), d.getComponent().getClassName());
            assertEquals(k.etkinlikler.get(4), d.getSerializableExtra("etkinlik"));
        }
    }

    /** The feedback text is posted and thanked for. */
    @Test
    public void geriBildirimPosted() throws Exception {
        signIn();
        AlertDialog d = menu(main(), R.id.actionMenuMainGeriBildirim);
        ((EditText) d.findViewById(R.id.editTextGeriBildirimMesaj)).setText("Çok güzel");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> backend.getGeriBildirimler().contains("Çok güzel"));
        until(() -> "Geri bildirim için teşekkür ederiz.".equals(lastToast()));
    }

    /** Vazgeç does nothing; Çıkış Yap posts cikis, clears token and Facebook session, opens login. */
    @Test
    public void cikisConfirmed() throws Exception {
        signIn();
        MySecureConfig c = MySecureConfig.ins(context);
        int id = c.getTokenId();
        String hash = c.getTokenHash();
        // A Facebook token is set so the test can check that logout clears it.
        AccessToken.setCurrentAccessToken(new AccessToken("fb", "1"));
        MainActivity m = main();
        menu(m, R.id.actionMenuMainCikis).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        until(() -> true);
        assertFalse(m.isFinishing());
        // After Vazgeç the stored token id is unchanged.
        assertEquals(id, c.getTokenId());
        menu(m, R.id.actionMenuMainCikis).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(m::isFinishing);
        assertEquals(0, c.getTokenId());
        assertNull(c.getTokenHash());
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals(LoginActivity.class.getName(), nextStarted(m).getComponent().getClassName());
        // The old id and hash now get 401, so cikis also ended the session on the backend.
        assertEquals(401, Utils.getRetrofit().verifyToken(id, hash).execute().code());
    }
}
