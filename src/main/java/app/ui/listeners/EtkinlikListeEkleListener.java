/*
 * Dialog item handler that adds the event to one of the user's lists. It maps the tapped item
 * index to a list type and sends the add request through RetrofitHelper. It then shows a toast,
 * marks the event as followed and updates the activity's bookmark icon to match the flag.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import io.etkinlik.mobil.EtkinlikDetayActivity;
import io.etkinlik.mobil.R;
import io.etkinlik.mobil.helper.RetrofitHelper;
import io.etkinlik.mobil.model.Etkinlik;

public final class EtkinlikListeEkleListener implements DialogInterface.OnClickListener {

    public final EtkinlikDetayActivity detailActivity;
    public final Etkinlik etkinlik;

    public EtkinlikListeEkleListener(EtkinlikDetayActivity detailActivity, Etkinlik etkinlik) {
        this.detailActivity = detailActivity;
        this.etkinlik = etkinlik;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Items 0, 1 and 2 map to list types 1, 3 and 7; any other index maps to 0.
        int listeType = mapToListeType(which);
        RetrofitHelper.listemeEkleCikar(detailActivity.getApplicationContext(), etkinlik.getId(), 1, listeType);
        // The toast is shown as soon as the request call returns, without looking at any server
        // reply.
        Toast.makeText(detailActivity.getApplicationContext(), "Listeye Eklendi", Toast.LENGTH_SHORT).show();
        etkinlik.setTakipEdiyor(true);

        // The icon is chosen from the flag read back from the model, so the icon and the event's
        // state stay in step.
        int drawableId;
        if (etkinlik.isTakipEdiyor()) {
            drawableId = R.drawable.ic_bookmark_black_24dp;
        } else {
            drawableId = R.drawable.ic_bookmark_border_black_24dp;
        }
        detailActivity.listeEkleCikar.setImageDrawable(ContextCompat.getDrawable(detailActivity.getApplicationContext(), drawableId));
    }

    // Maps the chosen dialog item to the list type sent to the server
    private int mapToListeType(int which) {
        // Example: tapping the second item gives which = 1, so list type 3 is sent.
        switch (which) {
            case 0:
                return 1;
            case 1:
                return 3;
            case 2:
                return 7;
            default:
                return 0;
        }
    }
}
