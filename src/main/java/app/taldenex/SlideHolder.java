package app.taldenex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Listens to the slide guide coming in; once it is in place it stays 3 s, then SlideInRunnable
 * slides it out again.
 */
public class SlideHolder extends AnimatorListenerAdapter {
    public final PopupView popupView;

    public SlideHolder(PopupView popupView) {
        this.popupView = popupView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        popupView.guideView.postDelayed(new SlideInRunnable(this), 3000);
    }
}
