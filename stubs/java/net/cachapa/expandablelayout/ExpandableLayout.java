// Stand-in for net.cachapa.expandablelayout.ExpandableLayout (library not served by the registry): a FrameLayout
// that shows (expand) or hides (collapse) its content; only the members the app calls.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction, int state);
    }

    private int duration = 300;
    private Interpolator interpolator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public boolean isExpanded() {
        return getVisibility() == VISIBLE;
    }

    public void expand() {
        expand(true);
    }

    /**
     * Shows the content at once and fades it in, whereas the library animates the layout's height.
     */
    public void expand(boolean animate) {
        setVisibility(VISIBLE);
        if (animate && duration > 0) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(duration).setInterpolator(interpolator).start();
        }
    }

    public void collapse() {
        collapse(true);
    }

    /**
     * The animate argument is ignored and the content is hidden at once, whereas the library
     * animates the collapse.
     */
    public void collapse(boolean animate) {
        setVisibility(GONE);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }
}
