/*
 * Animator listener that, at animation end, removes the last view in its list from the root layout
 * and then runs a callback. The other callbacks do nothing.
 */
package app.dailytask;

import android.animation.Animator;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import app.eventbus.ViewIds;
import com.iqiyi.flag.dailytask.DailyTaskActivity;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class RemoveViewThenCallbackListener implements Animator.AnimatorListener {
    public final DailyTaskActivity activity;
    public final List text;
    public final Function0 callback;

    @Override
    public void onAnimationStart(@Nullable Animator animator) {
    }

    @Override
    public void onAnimationRepeat(@Nullable Animator animator) {
    }

    @Override
    public void onAnimationCancel(@Nullable Animator animator) {
    }

    /**
     * Removal comes before the callback, so the callback runs against the layout without that
     * view. An empty list makes last throw, and the callback then never runs.
     */
    @Override
    public void onAnimationEnd(@Nullable Animator animator) {
        ((ConstraintLayout) this.activity.getCachedView(ViewIds.cl_root)).removeView((View) CollectionsKt.last(this.text));
        this.callback.invoke();
    }

    public RemoveViewThenCallbackListener(DailyTaskActivity activity, List text, Function0 callback) {
        this.activity = activity;
        this.text = text;
        this.callback = callback;
    }
}
