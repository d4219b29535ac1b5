/*
 * Chains two Lottie record-toggle animations. When the observed view's animation ends, that view
 * is hidden and rewound to progress 0, and the cached ib_record_toggle2 view is made visible and
 * started. Repeat, cancel and start events are ignored.
 */
package app.camera;

import android.animation.Animator;

import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.flag.media.capture.CameraActivity;

import org.jetbrains.annotations.Nullable;

public final class RecordToggleListener implements Animator.AnimatorListener {
    public final CameraActivity activity;
    public final LottieAnimationView view;

    public RecordToggleListener(CameraActivity activity, LottieAnimationView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationRepeat(@Nullable Animator animation) {}

    @Override
    public void onAnimationEnd(@Nullable Animator animation) {
        PassportUtilsKt.setVisible(view, false);
        // Rewinding makes the next playback of this view begin at its first frame instead of its
        // last.
        view.setProgress(0.0F);
        LottieAnimationView toggle = (LottieAnimationView) activity.getCachedView(ViewIds.ib_record_toggle2);
        // The second view is shown before playAnimation, so its animation starts already visible.
        PassportUtilsKt.setVisible(toggle, true);
        ((LottieAnimationView) activity.getCachedView(ViewIds.ib_record_toggle2)).playAnimation();
    }

    @Override
    public void onAnimationCancel(@Nullable Animator animation) {}

    @Override
    public void onAnimationStart(@Nullable Animator animation) {}

}
