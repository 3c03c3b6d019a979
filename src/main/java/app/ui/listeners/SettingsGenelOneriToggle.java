/*
 * Click handler that inverts the settings screen's genelOneriCheck, so a tap on the view it is
 * attached to flips that box.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.CheckBox;

import io.etkinlik.mobil.AyarlarActivity;

public final class SettingsGenelOneriToggle implements View.OnClickListener {

    public final AyarlarActivity settingsActivity;

    public SettingsGenelOneriToggle(AyarlarActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onClick(View v) {
        // The checkbox is read on each click; setChecked notifies the box's change listener, if
        // one is set.
        CheckBox genelOneriCheck = settingsActivity.genelOneriCheck;
        genelOneriCheck.setChecked(!genelOneriCheck.isChecked());
    }
}
