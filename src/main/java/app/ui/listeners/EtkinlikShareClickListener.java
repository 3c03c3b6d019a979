/*
 * Share button handler that sends the event's name as the subject and a public event link as the
 * text to any app that accepts plain text.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import io.etkinlik.mobil.EtkinlikDetayActivity;

public final class EtkinlikShareClickListener implements View.OnClickListener {

    public final EtkinlikDetayActivity detailActivity;

    public EtkinlikShareClickListener(EtkinlikDetayActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, detailActivity.etkinlik.getAdi());
        // The link joins a fixed base address, the event id and getRadi() with slashes; for
        // example, id 42 gives .../event/42/ followed by that value.
        intent.putExtra(Intent.EXTRA_TEXT,
                "https://events.example/event/" + detailActivity.etkinlik.getId() + "/" + detailActivity.etkinlik.getRadi());
        // A chooser is used so the user picks the target app each time.
        detailActivity.startActivity(Intent.createChooser(intent, "Paylaşmak için"));
    }
}
