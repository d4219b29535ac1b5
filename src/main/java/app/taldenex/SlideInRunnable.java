/*
 * Slides the guide bar back out of view, from 0 to 500 px left over 400 ms, with a
 * SlideEndListener attached to the animation for its end.
 */
package app.taldenex;

import android.animation.ObjectAnimator;

public class SlideInRunnable implements Runnable {
    public final SlideHolder slideHolder;
    public SlideInRunnable(SlideHolder slideHolder) {
        this.slideHolder = slideHolder;
    }

    @Override
    public void run() {
        final PopupView that = slideHolder.popupView;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(that.guideView, "translationX", 0f, -500f);
        objectAnimator.setDuration(400);
        objectAnimator.addListener(new SlideEndListener(that));
        objectAnimator.start();
    }
}
