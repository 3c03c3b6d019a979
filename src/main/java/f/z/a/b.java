package f.z.a;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import f.i.j.k_2;
import f.i.j.o;
import f.i.j.z;

/**
 * Combines the insets of all pager children by keeping the smallest value per side. The Rect field
 * is reused on every call.
 */
public class b implements k_2 {

    public final ViewPager b;
    public final Rect a;

    public b(ViewPager viewPager) {
        this.b = viewPager;
        this.a = new Rect();
    }

    @Override
    public z a(View view, z insets) {
        z defaultInsets = o.k(view, insets);

        // When defaultInsets.f() is true, it is returned unchanged and no child is visited.
        if (defaultInsets.f()) {
            return defaultInsets;
        }

        // Gather the smallest inset bounds across all children

        final Rect clippingRect = this.a;

        clippingRect.left = defaultInsets.b();
        clippingRect.top = defaultInsets.d();
        clippingRect.right = defaultInsets.c();
        clippingRect.bottom = defaultInsets.a();

        final int childCount = b.getChildCount();
        // The Rect starts at the default values, so each side can only shrink, and with no
        // children the defaults come back. Example: left 10, children giving 4 and 8, result 4.
        for (int i = 0; i < childCount; i++) {
            final View child = b.getChildAt(i);
            final z childInsets = o.c(child, defaultInsets);
            clippingRect.left = Math.min(childInsets.b(), clippingRect.left);
            clippingRect.top = Math.min(childInsets.d(), clippingRect.top);
            clippingRect.right = Math.min(childInsets.c(), clippingRect.right);
            clippingRect.bottom = Math.min(childInsets.a(), clippingRect.bottom);
        }

        return defaultInsets.g(
                clippingRect.left,
                clippingRect.top,
                clippingRect.right,
                clippingRect.bottom
        );
    }
}
