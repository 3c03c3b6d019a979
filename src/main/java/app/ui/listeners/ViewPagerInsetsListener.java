/*
 * Window insets listener for a ViewPager that passes the same insets to every child page and then
 * reports, for each side, the smallest system window inset any child returned. The pager first
 * applies insets to itself, and if that consumes them they are passed on unchanged. Otherwise each
 * child gets the pager's insets, whatever earlier children did with them. With no children, the
 * pager's own insets come back as they are.
 */
package app.ui.listeners;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class ViewPagerInsetsListener implements OnApplyWindowInsetsListener {

    public final ViewPager viewPager;
    /**
     * A scratch rectangle reused on every pass so that no Rect is allocated; its values only mean
     * something during one call.
     */
    public final Rect tempRect;

    public ViewPagerInsetsListener(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.tempRect = new Rect();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        WindowInsetsCompat defaultInsets = ViewCompat.onApplyWindowInsets(view, insets);

        // When defaultInsets.isConsumed() is true, it is returned unchanged and no child is
        // visited.
        if (defaultInsets.isConsumed()) {
            return defaultInsets;
        }

        // Gather the smallest inset bounds across all children

        final Rect clippingRect = this.tempRect;

        // The pager's own insets serve as the starting upper bound for each side.
        clippingRect.left = defaultInsets.getSystemWindowInsetLeft();
        clippingRect.top = defaultInsets.getSystemWindowInsetTop();
        clippingRect.right = defaultInsets.getSystemWindowInsetRight();
        clippingRect.bottom = defaultInsets.getSystemWindowInsetBottom();

        final int childCount = viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = viewPager.getChildAt(i);
            // Each child is given defaultInsets, not the previous child's result.
            final WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(child, defaultInsets);
            // Example: with a top inset of 48, one child that consumes the top returns 0, so the
            // reported top becomes 0 even if the others still return 48.
            clippingRect.left = Math.min(childInsets.getSystemWindowInsetLeft(), clippingRect.left);
            clippingRect.top = Math.min(childInsets.getSystemWindowInsetTop(), clippingRect.top);
            clippingRect.right = Math.min(childInsets.getSystemWindowInsetRight(), clippingRect.right);
            clippingRect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), clippingRect.bottom);
        }

        // WindowInsetsCompat is immutable, so this returns a new object with the minimum values
        // and leaves defaultInsets unchanged.
        return defaultInsets.replaceSystemWindowInsets(
                clippingRect.left,
                clippingRect.top,
                clippingRect.right,
                clippingRect.bottom
        );
    }
}
