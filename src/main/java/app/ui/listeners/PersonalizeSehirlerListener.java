/*
 * Change listener for an expandable card that stores the card's current selection list in the
 * personalization activity's selectedSehirler.
 */
package app.ui.listeners;

import io.etkinlik.mobil.KisisellestirActivity;
import io.etkinlik.mobil.component.ExpandableCardView;

import java.util.List;

public final class PersonalizeSehirlerListener implements ExpandableCardView.OnChangeListener {

    public final KisisellestirActivity personalizeActivity;

    public PersonalizeSehirlerListener(KisisellestirActivity personalizeActivity) {
        this.personalizeActivity = personalizeActivity;
    }

    @Override
    public final void onChangeListener(boolean selected, List list) {
        // The list reference is stored as given and replaces any earlier selection; the selected
        // flag is not used.
        personalizeActivity.selectedSehirler = list;
    }
}
