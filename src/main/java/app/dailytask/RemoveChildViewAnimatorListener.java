/*
 * Animator listener that, when the animation ends, removes one view from the root layout. The view
 * is picked from the list by counting back from its end. The other callbacks do nothing.
 */
package app.dailytask;

import android.animation.Animator;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import app.eventbus.ViewIds;
import com.iqiyi.flag.dailytask.DailyTaskActivity;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class RemoveChildViewAnimatorListener implements Animator.AnimatorListener {
    public final int removeCount;
    public final DailyTaskActivity activity;
    public final List text;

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
        ConstraintLayout root = (ConstraintLayout) this.activity.getCachedView(ViewIds.cl_root);
        List text = this.text;
        // The index counts back removeCount + 2 from the size: with 6 views and removeCount 1 it
        // removes position 3. A result below 0 throws.
        root.removeView((View) text.get(text.size() - this.removeCount - 2));
    }

    public RemoveChildViewAnimatorListener(int removeCount, DailyTaskActivity activity, List text, int firstUnused, int secondUnused) {
        this.removeCount = removeCount;
        this.activity = activity;
        this.text = text;
    }
}
