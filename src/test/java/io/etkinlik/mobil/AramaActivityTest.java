package io.etkinlik.mobil;

import static io.etkinlik.mobil.MainActivityTest.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AramaActivityTest extends AppTest {

    /**
     * Records that onSearchRequested ran. The test cannot follow the system search hand-off into
     * AramaActivity, so it proves the menu reached this point and builds the search screen itself.
     */
    public static class Main extends MainActivity {
        boolean ara;

        @Override
        public boolean onSearchRequested() {
            ara = true;
            return super.onSearchRequested();
        }
    }

    /**
     * Builds the screen with the same ACTION_SEARCH intent and QUERY extra that system search
     * delivers. It then waits for the adapter, which is set only once the asynchronous results
     * arrive.
     */
    private static AramaActivity ara(String q) {
        AramaActivity a = Robolectric.buildActivity(AramaActivity.class, new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, q)).setup().get();
        until(() -> a.recyclerView.getAdapter() != null);
        return a;
    }

    /** Ara starts a search; results for the text, the empty view for none, refresh reruns, a tap opens the detail. */
    @Test
    public void searchShowsResultsAndOpensDetail() throws Exception {
        signIn();
        Main m = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(m).clickMenuItem(R.id.actionMenuMainAra);
        assertTrue(m.ara);

        AramaActivity a = ara("gece");
        // Both seeded event names contain the query text "gece", in this order.
        assertEquals(asList("Caz Gecesi", "Komedi Gecesi"), names(a.recyclerView));
        assertEquals(View.GONE, a.emptyView.getVisibility());
        RecyclerView.Adapter<?> first = a.recyclerView.getAdapter();
        pull(a.swipeRefreshLayout);
        // Waiting for a different adapter instance shows that a refresh installs a new adapter
        // rather than updating the first one.
        until(() -> a.recyclerView.getAdapter() != first);
        // Row 1 is "Komedi Gecesi" by the order asserted above, which is why the detail extra must
        // carry that name.
        row(a.recyclerView, 1).findViewById(R.id.textViewEtkinlikAdi).performClick();
        Intent d = nextStarted(a);
        assertEquals(EtkinlikDetayActivity.class.getName(), d.getComponent().getClassName());
        assertEquals("Komedi Gecesi", ((io.etkinlik.mobil.model.Etkinlik) d.getSerializableExtra("etkinlik")).getAdi());

        // A query that matches nothing must switch to the empty view and hide the list.
        AramaActivity bos = ara("yok böyle");
        assertEquals(View.VISIBLE, bos.emptyView.getVisibility());
        assertEquals(View.GONE, bos.recyclerView.getVisibility());
    }
}
