/*
 * Animator listener that takes one given text view out of the activity's root layout once its
 * animation ends. Start, repeat and cancel do nothing, so each animated label needs its own
 * listener.
 */
package app.dailytask;

import android.animation.Animator;
import android.support.constraint.ConstraintLayout;
import android.widget.TextView;

import app.eventbus.ViewIds;
import com.iqiyi.flag.dailytask.DailyTaskActivity;

import org.jetbrains.annotations.Nullable;

public final class RemoveTextViewAnimatorListener implements Animator.AnimatorListener {
    public final DailyTaskActivity activity;
    public final TextView view;

    @Override
    public void onAnimationStart(@Nullable Animator animator) {
    }

    @Override
    public void onAnimationRepeat(@Nullable Animator animator) {
    }

    @Override
    public void onAnimationCancel(@Nullable Animator animator) {
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animator) {
        ((ConstraintLayout) this.activity.getCachedView(ViewIds.cl_root)).removeView(this.view);
    }

    /**
     * The view is held until the animation ends. If it has already left the root, removeView finds
     * nothing to remove.
     */
    public RemoveTextViewAnimatorListener(DailyTaskActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }
}
