/*
 * Click handler that inverts the personalization screen's genelOneriCheck, so a tap on the view it
 * is attached to flips that box.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.CheckBox;

import io.etkinlik.mobil.KisisellestirActivity;

public final class PersonalizeGenelOneriToggle implements View.OnClickListener {

    public final KisisellestirActivity personalizeActivity;

    public PersonalizeGenelOneriToggle(KisisellestirActivity personalizeActivity) {
        this.personalizeActivity = personalizeActivity;
    }

    @Override
    public final void onClick(View v) {
        // The checkbox is read from the activity on each click; setChecked notifies the box's
        // change listener, if one is set.
        CheckBox genelOneriCheck = personalizeActivity.genelOneriCheck;
        genelOneriCheck.setChecked(!genelOneriCheck.isChecked());
    }
}
