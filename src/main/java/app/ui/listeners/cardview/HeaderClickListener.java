package app.ui.listeners.cardview;

import android.content.Context;
import android.view.View;

import io.etkinlik.mobil.component.ExpandableCardView;

/**
 * Folds or unfolds the card's content on a header click. The icon sits at rotation 0 while open
 * and is turned 180 degrees while folded.
 */
public final class HeaderClickListener implements View.OnClickListener {

    public final ExpandableCardView cardView;
    public final Context context;

    public HeaderClickListener(ExpandableCardView cardView, Context context) {
        this.cardView = cardView;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        if (cardView.mContent.getVisibility() == View.VISIBLE) {
            cardView.mContent.setVisibility(View.GONE);
            cardView.mIcon.setRotation(180);
        } else {
            cardView.mContent.setVisibility(View.VISIBLE);
            cardView.mIcon.setRotation(0);
        }
    }
}
