/*
 * End-to-end test of the Keşfet tab's filter. The fab starts MainKesfetFiltreActivity for a
 * result. Choices are made on its four ExpandableCardView lists and the free switch, and Uygula
 * returns a result that MainActivity applies to the list. state turns every card into a digit
 * string, the Tümü row first and then each item, and appends the free flag, so a whole saved
 * selection compares as one string.
 */
package io.etkinlik.mobil;

import static io.etkinlik.mobil.MainActivityTest.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import io.etkinlik.mobil.component.CheckableTextView;
import io.etkinlik.mobil.component.ExpandableCardView;
import io.etkinlik.mobil.fragments.main.KesfetFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class KesfetFiltreTest extends AppTest {

    /**
     * The period card's items arrive asynchronously, so the helper waits for them before any row
     * is read.
     */
    private static MainKesfetFiltreActivity filtre(Intent i) {
        MainKesfetFiltreActivity f = Robolectric.buildActivity(MainKesfetFiltreActivity.class, i).setup().get();
        until(() -> f.mPeriyot.items != null);
        return f;
    }

    /**
     * For example, "1000" means Tümü is checked and three item rows are unchecked.
     */
    static String checked(ExpandableCardView<?> c) {
        StringBuilder s = new StringBuilder(c.checkableTumu.isChecked() ? "1" : "0");
        for (CheckableTextView r : c.checkableItems) {
            s.append(r.isChecked() ? 1 : 0);
        }
        return s.toString();
    }

    static void tap(ExpandableCardView<?> c, int... rows) {
        for (int i : rows) {
            c.checkableItems.get(i).mKontrol.performClick();
        }
    }

    private static String state(MainKesfetFiltreActivity f) {
        return checked(f.mSehirler) + " " + checked(f.mTurler) + " " + checked(f.mIlgiAlanlari) + " " + checked(f.mPeriyot) + " " + f.mUcretsiz.isChecked();
    }

    /** Keşfet list, filter screen from the fab (Tümü when nothing saved), Uygula saves and posts, the tab shows the result (also once its page is rebuilt), refresh reloads, reopening shows the choices, Up discards. */
    @Test
    public void kesfetFilterAppliedSavedAndShown() throws Exception {
        signIn();
        MainActivity m = main();
        KesfetFragment k = frag(m, KesfetFragment.class);
        List<String> all = names(k.recyclerView);
        assertEquals(7, all.size());
        k.floatingActionButton.performClick();
        Intent req = nextStarted(m);
        MainKesfetFiltreActivity f = filtre(req);
        // With nothing saved, every card has only Tümü checked and free is off. The digit counts
        // show 4, 3, 5 and 7 rows.
        assertEquals("10000 1000 100000 10000000 false", state(f));
        assertEquals("Tümü", f.mSehirler.mAltBilgi.getText().toString());
        tap(f.mSehirler, 1, 2);
        tap(f.mTurler, 0, 2);
        tap(f.mIlgiAlanlari, 0, 1, 3, 4);
        // The period rows are tapped as 5, then 3, and the saved string below has only row 3
        // checked. So the period card keeps a single choice, and the later tap wins.
        tap(f.mPeriyot, 5, 3);
        f.mUcretsiz.performClick();
        shadowOf(f).clickMenuItem(R.id.actionMainKesfetAyarlarUygula);
        until(f::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
        // Robolectric does not pass results between activities itself, so the finished screen's
        // result is delivered to main by hand.
        shadowOf(m).receiveResult(req, Activity.RESULT_OK, shadowOf(f).getResultIntent());
        assertEquals(asList("Parkta Akustik"), names(k.recyclerView));
        m.viewPager.setCurrentItem(2, false);
        m.viewPager.setCurrentItem(0, false);
        assertEquals(asList("Parkta Akustik"), names(k.recyclerView));
        // Pull-to-refresh brings back the full list, yet reopening below still shows the saved
        // choices.
        pull(k.swipeRefreshLayout);
        until(() -> names(k.recyclerView).equals(all));

        MainKesfetFiltreActivity g = filtre(req);
        // Trace: cities rows 1 and 2 give "00110", types 0 and 2 give "0101", interests 0, 1, 3
        // and 4 give "011011", and period 3 gives "00001000".
        String saved = "00110 0101 011011 00001000 true";
        assertEquals(saved, state(g));
        tap(g.mSehirler, 0);
        g.mUcretsiz.performClick();
        // Up finishes with RESULT_CANCELED, and the changes made here are not kept, as the next
        // reopening shows.
        shadowOf(g).clickMenuItem(android.R.id.home);
        assertTrue(g.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(g).getResultCode());
        assertEquals(saved, state(filtre(req)));
    }
}
