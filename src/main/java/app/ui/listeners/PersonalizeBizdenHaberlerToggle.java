/*
 * Click handler that inverts the personalization screen's bizdenHaberlerCheck, so a tap on the
 * view it is attached to flips that box.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.CheckBox;

import io.etkinlik.mobil.KisisellestirActivity;

public final class PersonalizeBizdenHaberlerToggle implements View.OnClickListener {

    public final KisisellestirActivity personalizeActivity;

    public PersonalizeBizdenHaberlerToggle(KisisellestirActivity personalizeActivity) {
        this.personalizeActivity = personalizeActivity;
    }

    @Override
    public final void onClick(View v) {
        // The checkbox is read from the activity on each click; setChecked notifies the box's
        // change listener, if one is set.
        CheckBox bizdenHaberlerCheck = personalizeActivity.bizdenHaberlerCheck;
        bizdenHaberlerCheck.setChecked(!bizdenHaberlerCheck.isChecked());
    }
}
