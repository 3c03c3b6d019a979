/*
 * Checks Etkinlik's date-window predicates against edges computed with Joda-Time from the current
 * clock. It also checks that EtkinlikListeAdapter's filter maps each string key to the matching
 * predicate. bounds probes each rule one millisecond inside and outside its window. The adapter
 * test builds events spread around today and compares the filter's output with a stream filtered
 * by the same rule.
 */
package io.etkinlik.mobil;

import static org.junit.Assert.*;

import io.etkinlik.mobil.adapter.EtkinlikListeAdapter;
import io.etkinlik.mobil.model.Etkinlik;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EtkinlikRulesTest {

    /**
     * Only the start time is set, which is all the date rules read.
     */
    private static Etkinlik at(DateTime d) {
        Etkinlik e = new Etkinlik();
        e.setBaslangic(d);
        return e;
    }

    /** The rule accepts starts just inside [from, to) and refuses those just outside. */
    private static void bounds(Predicate<Etkinlik> rule, DateTime from, DateTime to) {
        assertTrue(rule.test(at(from.plusMillis(1))));
        assertTrue(rule.test(at(to.minusMillis(2))));
        assertFalse(rule.test(at(from.minusMillis(1))));
        // The upper edge itself is refused, so every window is half-open, [from, to).
        assertFalse(rule.test(at(to)));
    }

    /** Each date rule's day, week and month edges, computed from today. */
    @Test
    public void dateRulesKeepTheirBounds() {
        // pzt is the Monday of today's ISO week at midnight, and ay is the first of this month at
        // midnight. On a Wednesday, pzt lies two days back.
        DateTime gun = new DateTime().withTimeAtStartOfDay();
        DateTime pzt = gun.withDayOfWeek(DateTimeConstants.MONDAY);
        DateTime ay = gun.withDayOfMonth(1);
        bounds(Etkinlik::isBugun, gun, gun.plusDays(1));
        // The lower edge itself counts, so midnight today is still today.
        assertTrue(at(gun).isBugun());
        bounds(Etkinlik::isYarin, gun.plusDays(1), gun.plusDays(2));
        // The weekday window is five days, Monday to Friday, and the weekend is the two days after
        // it.
        bounds(Etkinlik::isHaftaIci, pzt, pzt.plusDays(5));
        bounds(Etkinlik::isHaftaSonu, pzt.plusDays(5), pzt.plusDays(7));
        bounds(Etkinlik::isGelecekHafta, pzt.plusDays(7), pzt.plusDays(14));
        bounds(Etkinlik::isBuAy, ay, ay.plusMonths(1));
        bounds(Etkinlik::isGelecekAy, ay.plusMonths(1), ay.plusMonths(2));
    }

    /** Each filter key keeps what its rule accepts; any other key keeps all. */
    @Test
    public void adapterFilterKeys() throws Exception {
        // Noon keeps each event far from the midnight edges. Days -40 to 69 reach from last month
        // past the end of next month, so every key matches at least one event, which is asserted
        // below.
        DateTime gun = new DateTime().withTimeAtStartOfDay().plusHours(12);
        List<Etkinlik> all = new ArrayList<>();
        for (int d = -40; d < 70; d++) {
            Etkinlik e = at(gun.plusDays(d));
            e.setId(d);
            // Every third day is free, including negative multiples, because -3 % 3 is 0.
            e.setUcretli(d % 3 != 0);
            all.add(e);
        }
        Map<String, Predicate<Etkinlik>> keys = new LinkedHashMap<>();
        keys.put("BUGUN", Etkinlik::isBugun);
        keys.put("YARIN", Etkinlik::isYarin);
        keys.put("HAFTAICI", Etkinlik::isHaftaIci);
        keys.put("HAFTASONU", Etkinlik::isHaftaSonu);
        keys.put("GELECEKHAFTA", Etkinlik::isGelecekHafta);
        keys.put("BUAY", Etkinlik::isBuAy);
        keys.put("GELECEKAY", Etkinlik::isGelecekAy);
        keys.put("UCRETSIZ", e -> !e.isUcretli());
        keys.put("TUMU", e -> true);
        // performFiltering is called directly, so the result is computed synchronously, without
        // the background thread that filter() would use.
        EtkinlikListeAdapter.ItemFilter f = (EtkinlikListeAdapter.ItemFilter) new EtkinlikListeAdapter(RuntimeEnvironment.getApplication(), all).getFilter();
        for (Map.Entry<String, Predicate<Etkinlik>> k : keys.entrySet()) {
            List<Etkinlik> exp = all.stream().filter(k.getValue()).collect(Collectors.toList());
            assertFalse(exp.isEmpty());
            Object r = f.performFiltering(k.getKey());
            // The result arrives typed as Object, so its values field is read by reflection. Its
            // order must equal the source order.
            Field values = r.getClass().getField("values");
            values.setAccessible(true);
            assertEquals(k.getKey(), exp, values.get(r));
        }
    }
}
