/*
 * Change listener for an expandable card that stores the card's current selection in the settings
 * activity's selectedSegmentler.
 */
package app.ui.listeners;

import io.etkinlik.mobil.AyarlarActivity;
import io.etkinlik.mobil.component.ExpandableCardView;

import java.util.List;

public final class SettingsSegmentsListener implements ExpandableCardView.OnChangeListener {

    public final AyarlarActivity settingsActivity;

    public SettingsSegmentsListener(AyarlarActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onChangeListener(boolean selected, List list) {
        // The list reference is stored as given and replaces the earlier selection; the selected
        // flag is not used.
        settingsActivity.selectedSegmentler = list;
    }
}
