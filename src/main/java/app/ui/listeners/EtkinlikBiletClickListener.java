/*
 * Click handler on the event detail screen that opens the current event's ticket registration URI
 * through a view intent, letting whichever installed app handles that URI show it.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import io.etkinlik.mobil.EtkinlikDetayActivity;

public final class EtkinlikBiletClickListener implements View.OnClickListener {

    public final EtkinlikDetayActivity detailActivity;

    public EtkinlikBiletClickListener(EtkinlikDetayActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public final void onClick(View view) {
        // The URI is read from the activity's event at click time, so the handler follows
        // whichever event the activity holds then.
        detailActivity.startActivity(new Intent(Intent.ACTION_VIEW, detailActivity.etkinlik.getBiletKayitLinkUri()));
    }
}
