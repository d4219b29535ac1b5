/*
 * Shows at most one of two task badges on the home page, chosen from the bit flags in the observed
 * integer; null values are ignored.
 */
package app.home;

import android.arch.lifecycle.Observer;

import android.support.v7.widget.CardView;

import com.iqiyi.flag.app.view.RoundImageView;

import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class TaskFlagObserver<T> implements Observer<Integer> {
    public final HomeFragment fragment;

    public TaskFlagObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Integer it) {
        if (it != null) {
            RoundImageView ivTaskFail = (RoundImageView) this.fragment.findViewCached(ViewIds.iv_task_fail);
            Intrinsics.checkExpressionValueIsNotNull(ivTaskFail, "iv_task_fail");
            PassportUtilsKt.setVisibleOrGone(ivTaskFail, (it.intValue() & 2) != 0);

            CardView cvTaskNew = (CardView) this.fragment.findViewCached(ViewIds.cv_task_new);
            Intrinsics.checkExpressionValueIsNotNull(cvTaskNew, "cv_task_new");
            // Bit 1 shows cv_task_new only when bit 2 is clear. So 3 shows iv_task_fail alone, 1
            // shows cv_task_new alone, and 0 hides both.
            PassportUtilsKt.setVisibleOrGone(cvTaskNew, (it.intValue() & 1) != 0 && (it.intValue() & 2) == 0);
        }
    }

}
