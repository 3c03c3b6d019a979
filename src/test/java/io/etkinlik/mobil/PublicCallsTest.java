/*
 * Exercises four pieces of app code that need no screen flow: push-token registration against the
 * backend, DatePickerFragment's dialog and listener, ViewPagerInsetsListener's per-side inset
 * merging, and DateTimeSerializer's Gson round trip. The tests share no state with one another.
 * They use context, backend, signIn, until and MAIL, which are inherited from AppTest.
 */
package io.etkinlik.mobil;

import static org.junit.Assert.*;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.ui.listeners.ViewPagerInsetsListener;

import io.etkinlik.mobil.fragments.DatePickerFragment;
import io.etkinlik.mobil.helper.RetrofitHelper;
import io.etkinlik.mobil.implement.DateTimeSerializer;

import java.util.Calendar;
import java.util.Collections;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PublicCallsTest extends AppTest {

    /** The push token is stored with the stand-in for the signed-in user. */
    @Test
    public void pushTokenIsRegistered() throws Exception {
        signIn();
        RetrofitHelper.bildirimTokenKaydet(context, "push-1");
        // The expected value is a one-item list, so the check also fails if the same token was
        // stored twice.
        until(() -> backend.getBildirimTokenleri(MAIL).equals(Collections.singletonList("push-1")));
    }

    /** The picker opens on today and hands the picked date on; without a listener it drops it. */
    @Test
    public void datePickerOpensOnTodayAndHandsPickedDate() {
        AramaActivity a = Robolectric.buildActivity(AramaActivity.class).setup().get();
        // A three-slot array lets the lambda write the year, month and day, because locals
        // captured by a lambda must be effectively final.
        int[] picked = new int[3];
        DatePickerFragment f = new DatePickerFragment();
        f.setOnDateSelectedListener((y, m, d) -> {
            picked[0] = y;
            picked[1] = m;
            picked[2] = d;
        });
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = show(a, f);
        DatePicker dp = dialog.getDatePicker();
        // Calendar.MONTH and DatePicker.getMonth both count from 0, so the two arrays can be
        // compared as they are.
        assertArrayEquals(new int[] {today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)},
                new int[] {dp.getYear(), dp.getMonth(), dp.getDayOfMonth()});
        // Month 2 is March, because DatePicker months count from 0. The assertion below expects
        // the listener to receive that same zero-based 2, unchanged.
        dialog.updateDate(2024, 2, 15);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The int array starts at 0 in every slot, so a non-zero year means the listener has run.
        until(() -> picked[0] != 0);
        assertArrayEquals(new int[] {2024, 2, 15}, picked);

        // This fragment has no listener, so pressing OK must still close the dialog without
        // throwing.
        DatePickerDialog bos = show(a, new DatePickerFragment());
        bos.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> !bos.isShowing());
    }

    private static DatePickerDialog show(AramaActivity a, DatePickerFragment f) {
        f.show(a.getSupportFragmentManager(), null);
        // Without executePendingTransactions the show would be pending, and getDialog would still
        // return null.
        a.getSupportFragmentManager().executePendingTransactions();
        return (DatePickerDialog) f.getDialog();
    }

    /** As the pager's listener, it gives each side's smallest child value; consumed insets pass. */
    @Test
    public void pagerInsetsTakeSmallestPerSide() {
        ViewPager pager = new ViewPager(context);
        ViewCompat.setOnApplyWindowInsetsListener(pager, new ViewPagerInsetsListener(pager));
        // Both children's listeners set this one shared flag. It records whether the pager
        // dispatched the insets to its children at all.
        boolean[] visited = {false};
        pager.addView(child(Insets.of(4, 20, 12, 30), visited));
        pager.addView(child(Insets.of(8, 15, 13, 40), visited));
        WindowInsetsCompat in = new WindowInsetsCompat.Builder().setSystemWindowInsets(Insets.of(10, 25, 11, 35)).build();
        // The expected insets equal the per-side minimum over the incoming insets and both
        // children's results. Left is min(10,4,8)=4, top is min(25,20,15)=15, right is
        // min(11,12,13)=11 and bottom is min(35,30,40)=30.
        assertEquals(Insets.of(4, 15, 11, 30), ViewCompat.dispatchApplyWindowInsets(pager, in).getSystemWindowInsets());
        assertTrue(visited[0]);

        visited[0] = false;
        // With already-consumed insets the children must not be visited, which the flag staying
        // false checks.
        assertEquals(WindowInsetsCompat.CONSUMED, ViewCompat.dispatchApplyWindowInsets(pager, WindowInsetsCompat.CONSUMED));
        assertFalse(visited[0]);
    }

    private View child(Insets insets, boolean[] visited) {
        View v = new View(context);
        ViewCompat.setOnApplyWindowInsetsListener(v, (view, in) -> {
            visited[0] = true;
            // Keeps everything else in the incoming insets and replaces only the system-window
            // insets with this child's fixed values.
            return new WindowInsetsCompat.Builder(in).setSystemWindowInsets(insets).build();
        });
        return v;
    }

    /** DateTimeSerializer writes the toString text and reads it, and the stand-in's form, back. */
    @Test
    public void dateTimeSerializerBothWays() {
        Gson gson = new GsonBuilder().registerTypeAdapter(DateTime.class, new DateTimeSerializer()).create();
        // Joda builds this value in the JVM default zone, so the serialized text carries that
        // zone's offset.
        DateTime d = new DateTime(2024, 3, 15, 20, 0);
        assertEquals("\"" + d + "\"", gson.toJson(d));
        // DateTime.equals compares the chronology, zone included, as well as the millis. This
        // passes only if the value read back keeps the default zone.
        assertEquals(d, gson.fromJson(gson.toJson(d), DateTime.class));
        // Compared by millis because the parsed zone may differ. 20:00 at +03:00 is 17:00 UTC.
        assertEquals(new DateTime(2024, 3, 15, 17, 0, DateTimeZone.UTC).getMillis(),
                gson.fromJson("\"2024-03-15T20:00:00.000+03:00\"", DateTime.class).getMillis());
    }
}
