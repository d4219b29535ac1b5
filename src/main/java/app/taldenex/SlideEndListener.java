package app.taldenex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Hides the slide guide once it has slid out. */
public class SlideEndListener extends AnimatorListenerAdapter {
    public final PopupView popupView;

    public SlideEndListener(PopupView popupView) {
        this.popupView = popupView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        popupView.guideView.setVisibility(View.GONE);
    }
}
