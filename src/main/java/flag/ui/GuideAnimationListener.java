/*
 * Ends the first guide step when its Lottie animation finishes: it stops and hides the animation,
 * sets the card background to the color given at construction, and hides the first guide text
 * while showing the second. It then schedules a coroutine on the UI context that runs
 * guideSecondHider after 3000 ms. Finally it clears the FIRST_GOTO_CREATE_GOAL preference. Only
 * the end event does work; the cancel, repeat and start callbacks are empty.
 */
package flag.ui;

import android.animation.Animator;
import android.content.res.ColorStateList;
import android.support.v7.widget.CardView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.data.local.PrefSettings;
import com.iqiyi.flag.newflag.NewFlagActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineStart;

import org.jetbrains.annotations.Nullable;

public final class GuideAnimationListener implements Animator.AnimatorListener {
    public final NewFlagActivity activity;
    public final ColorStateList cardColor;

    public GuideAnimationListener(NewFlagActivity activity, ColorStateList cardColor) {
        this.activity = activity;
        this.cardColor = cardColor;
    }

    @Override
    public void onAnimationCancel(@Nullable Animator animator) {}

    @Override
    public void onAnimationEnd(@Nullable Animator animator) {
        ((LottieAnimationView) activity.getCachedView(ViewIds.lav_guide)).cancelAnimation();
        LottieAnimationView view = (LottieAnimationView) activity.getCachedView(ViewIds.lav_guide);
        Intrinsics.checkExpressionValueIsNotNull(view, "lav_guide");
        PassportUtilsKt.setVisibleOrGone(view, false);
        ((CardView) activity.getCachedView(ViewIds.cv_new_flag_image)).setCardBackgroundColor(cardColor);
        TextView view1 = (TextView) activity.getCachedView(ViewIds.tv_guide);
        Intrinsics.checkExpressionValueIsNotNull(view1, "tv_guide");
        PassportUtilsKt.setVisibleOrGone(view1, false);
        TextView view2 = (TextView) activity.getCachedView(ViewIds.tv_guide_second);
        Intrinsics.checkExpressionValueIsNotNull(view2, "tv_guide_second");
        PassportUtilsKt.setVisibleOrGone(view2, true);
        // runs the follow-up guide step on the UI context after three seconds
        PassportUtilsKt.launchWithTimeout(PassportUtilsKt.getUiContext(), 3000L, CoroutineStart.DEFAULT, (scope, cont) -> {
            // guideSecondHider receives the coroutine scope and this listener.
            GuideSecondHiderKt.guideSecondHider(scope, this);
            return Unit.INSTANCE;
        });
        // The preference is cleared right after scheduling, not when the delayed step runs, so it
        // is already false during the three-second wait.
        PrefSettings.INSTANCE.setFIRST_GOTO_CREATE_GOAL(false);
    }

    @Override
    public void onAnimationRepeat(@Nullable Animator animator) {}

    @Override
    public void onAnimationStart(@Nullable Animator animator) {}
}
