/*
 * Hides the list and shows a separate empty view while the attached adapter reports no items, and
 * does the reverse otherwise. setAdapter moves one observer from the old adapter to the new one
 * and runs the check at once.
 */
package io.etkinlik.mobil.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {

    private View emptyView;

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only onChanged is overridden, so visibility follows full-change notifications such as
     * notifyDataSetChanged. Nothing happens until both an adapter and emptyView are set.
     */
    private AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            Adapter<?> adapter = getAdapter();
            if (adapter != null && emptyView != null) {
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    EmptyRecyclerView.this.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    EmptyRecyclerView.this.setVisibility(View.VISIBLE);
                }
            }

        }
    };

    @Override
    public void setAdapter(final Adapter adapter) {
        // Unregistered from the previous adapter first, so that adapter no longer changes this
        // view's visibility.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        // Runs the check at once, so visibility matches the new adapter without waiting for a
        // change.
        emptyObserver.onChanged();
    }

    /**
     * Set this before setAdapter; set afterwards, visibility stays as it was until the next
     * onChanged.
     */
    public void setEmptyView(final View emptyView) {
        this.emptyView = emptyView;
    }
}
