/*
 * Tests ExpandableCardView selection rules and EmptyRecyclerView switching without a backend.
 * Cards are taken from the Keşfet filter layout so they come configured as the app uses them. The
 * row patterns come from KesfetFiltreTest's checked helper, where the first digit is the Tümü row.
 * Its tap helper indexes the items only, so tap 0 is A.
 */
package io.etkinlik.mobil;

import static io.etkinlik.mobil.KesfetFiltreTest.checked;
import static io.etkinlik.mobil.KesfetFiltreTest.tap;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import io.etkinlik.mobil.adapter.EtkinlikListeAdapter;
import io.etkinlik.mobil.component.CheckableTextView;
import io.etkinlik.mobil.component.EmptyRecyclerView;
import io.etkinlik.mobil.component.ExpandableCardView;
import io.etkinlik.mobil.model.Etkinlik;
import io.etkinlik.mobil.model.Sehir;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComponentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Sehir> items = asList(new Sehir(1, "A"), new Sehir(2, "B"), new Sehir(3, "C"));
    /**
     * Holds the first argument from the card's most recent change callback.
     */
    private boolean tumu;

    /**
     * Inflating the layout on each call gives a fresh card. The preselection is copied into an
     * ArrayList, so the card receives a resizable list instead of the fixed-size one asList
     * returns.
     */
    private ExpandableCardView<Sehir> card(int id, Sehir... secili) {
        View v = LayoutInflater.from(app).inflate(R.layout.activity_main_kesfet_filtre, null);
        ExpandableCardView<Sehir> c = v.findViewById(id);
        c.setOnChangeListener((t, l) -> tumu = t);
        c.setItems(items, new ArrayList<>(asList(secili)));
        return c;
    }

    private static String header(ExpandableCardView<?> c) {
        return c.mAltBilgi.getText().toString();
    }

    /** With "Tümü", none or all chosen is "Tümü" with an empty selection; unchecking it alone keeps it. */
    @Test
    public void tumuRules() {
        ExpandableCardView<Sehir> c = card(R.id.cardViewYeniMainKesfetAyarSehirler);
        // With nothing chosen, only the Tümü row is checked.
        assertEquals("1000", checked(c));
        assertEquals("Tümü", header(c));
        tap(c, 0);
        assertEquals("0100 A false", checked(c) + " " + header(c) + " " + tumu);
        tap(c, 1);
        assertEquals("0110 2 adet seçildi", checked(c) + " " + header(c));
        // Choosing all three items collapses to Tümü with an empty selection, and the listener
        // receives true.
        tap(c, 2);
        assertEquals("1000 Tümü true []", checked(c) + " " + header(c) + " " + tumu + " " + c.selectedItems);
        // Clicking Tümü while it is the only checked row leaves it checked.
        c.checkableTumu.mKontrol.performClick();
        assertEquals("1000", checked(c));
        // B on then off leaves nothing chosen, which falls back to Tümü.
        tap(c, 1, 1);
        assertEquals("1000 true", checked(c) + " " + tumu);
        tap(c, 1);
        // With B chosen, clicking Tümü clears B.
        c.checkableTumu.mKontrol.performClick();
        assertEquals("1000 []", checked(c) + " " + c.selectedItems);
        // Preselecting every item is shown as Tümü, while preselecting B alone checks only B's
        // row.
        assertEquals("1000", checked(card(R.id.cardViewYeniMainKesfetAyarSehirler, items.toArray(new Sehir[0]))));
        assertEquals("0010", checked(card(R.id.cardViewYeniMainKesfetAyarSehirler, items.get(1))));
    }

    /** Radio cards keep one choice: the first preselected, then the last tapped. */
    @Test
    public void radioRules() {
        assertEquals("1000", checked(card(R.id.cardViewYeniMainKesfetAyarPeriyot)));
        // Given C then B, the first preselected item, C, wins.
        ExpandableCardView<Sehir> c = card(R.id.cardViewYeniMainKesfetAyarPeriyot, items.get(2), items.get(1));
        assertEquals("0001 [C]", checked(c) + " " + c.selectedItems);
        tap(c, 0);
        assertEquals("0100 false", checked(c) + " " + tumu);
        // Tapping the chosen row again keeps it chosen; a radio card does not uncheck.
        tap(c, 0);
        assertEquals("0100 [A]", checked(c) + " " + c.selectedItems);
        c.checkableTumu.mKontrol.performClick();
        assertEquals("1000 true", checked(c) + " " + tumu);
    }

    /** A card loaded again updates the rows it shows. */
    @Test
    public void reloadedCardUpdatesShownRows() {
        ExpandableCardView<Sehir> c = card(R.id.cardViewYeniMainKesfetAyarSehirler);
        c.setItems(items, new ArrayList<>());
        ((CheckableTextView) c.mContent.getChildAt(2)).mKontrol.performClick();
        assertEquals("0010", checked(c));
    }

    /** The empty view shows exactly while the adapter has no rows. */
    @Test
    public void emptyRecyclerViewSwitch() {
        EmptyRecyclerView rv = new EmptyRecyclerView(app);
        TextView bos = new TextView(app);
        List<Etkinlik> l = new ArrayList<>();
        EtkinlikListeAdapter a = new EtkinlikListeAdapter(app, l);
        // Assertions join both visibilities into one string, so a failure shows the two values
        // together.
        rv.setEmptyView(bos);
        rv.setAdapter(a);
        assertEquals(View.VISIBLE + " " + View.GONE, bos.getVisibility() + " " + rv.getVisibility());
        l.add(new Etkinlik());
        // The switch follows the adapter's change notification, so each list edit is followed by
        // notifyDataSetChanged.
        a.notifyDataSetChanged();
        assertEquals(View.GONE + " " + View.VISIBLE, bos.getVisibility() + " " + rv.getVisibility());
        l.clear();
        a.notifyDataSetChanged();
        assertEquals(View.VISIBLE + " " + View.GONE, bos.getVisibility() + " " + rv.getVisibility());
    }
}
