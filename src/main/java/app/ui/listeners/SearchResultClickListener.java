/*
 * Item click handler for search results that opens the event detail screen and passes it the
 * tapped event.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;

import io.etkinlik.mobil.AramaActivity;
import io.etkinlik.mobil.EtkinlikDetayActivity;
import io.etkinlik.mobil.adapter.EtkinlikListeAdapter;
import io.etkinlik.mobil.model.Etkinlik;

public final class SearchResultClickListener implements EtkinlikListeAdapter.OnItemClickListener {

    public final AramaActivity searchActivity;
    public final Context context;

    public SearchResultClickListener(
            AramaActivity searchActivity,
            Context context
    ) {
        this.searchActivity = searchActivity;
        this.context = context;
    }

    @Override
    public final void onItemClickListener(Etkinlik etkinlik) {
        // The given context names the target screen, while the search activity starts it.
        Intent intent = new Intent(context, EtkinlikDetayActivity.class);
        // The detail screen must read the extra under the same "etkinlik" key; for this putExtra
        // call to compile, Etkinlik must be Serializable or Parcelable.
        intent.putExtra("etkinlik", etkinlik);
        searchActivity.startActivity(intent);
    }
}
