/*
 * Forwards each definite reminder toggle value to the activity's updateRemindLayout.
 */
package flag.ui;

import android.arch.lifecycle.Observer;

import com.iqiyi.flag.newflag.NewFlagActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ToggleObserver<T> implements Observer<T> {
    public final NewFlagActivity activity;

    @Override
    public void onChanged(Object o) {
        Boolean b = (Boolean) o;
        // z starts true and is cleared only on the false path, so Boolean.FALSE leads to
        // updateRemindLayout(false).
        boolean z = true;
        // only a definite true or false updates the layout; null is ignored
        if (!Intrinsics.areEqual(b, Boolean.valueOf(true))) {
            z = false;
            if (!Intrinsics.areEqual(b, Boolean.valueOf(false))) {
                return;
            }
        }
        activity.updateRemindLayout(z);
    }

    public ToggleObserver(NewFlagActivity activity) {
        this.activity = activity;
    }
}
