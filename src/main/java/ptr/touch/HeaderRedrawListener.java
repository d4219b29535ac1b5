/*
 * Animation listener that invalidates the helper's parent view on each frame so it redraws.
 */
package ptr.touch;

import android.animation.ValueAnimator;

public class HeaderRedrawListener implements ValueAnimator.AnimatorUpdateListener {
    public final PinnedHeaderHelper helper;

    public HeaderRedrawListener(PinnedHeaderHelper helper) {
        this.helper = helper;
    }

    @Override public void onAnimationUpdate(ValueAnimator animation) {
        helper.parentView.invalidate();
    }
}
