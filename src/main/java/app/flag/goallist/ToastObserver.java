/*
 * Shows each non-null string emitted to the GoalListFragment as a toast, using the fragment's
 * context.
 */
package app.flag.goallist;

import android.arch.lifecycle.Observer;
import android.content.Context;

import app.passport.helper.PassportUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ToastObserver<T> implements Observer<T> {
    public final GoalListFragment owner;

    public ToastObserver(GoalListFragment goalListFragment) {
        this.owner = goalListFragment;
    }

    @Override
    public void onChanged(Object o) {
        String it = (String) o;
        if (it != null) {
            Context context = this.owner.getContext();
            // The context is null while the fragment is detached; the message is then dropped, not
            // queued.
            if (context != null) {
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                PassportUtilsKt.showToast(context, it, null);
            }
        }
    }
}
