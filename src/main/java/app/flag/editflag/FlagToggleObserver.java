/*
 * Observer that applies the reminder on/off state to the edit-flag activity whenever the observed
 * Boolean changes.
 */
package app.flag.editflag;

import android.arch.lifecycle.Observer;

import com.iqiyi.flag.editflag.EditFlagActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FlagToggleObserver<T> implements Observer<Boolean> {
    public final EditFlagActivity activity;

    public FlagToggleObserver(EditFlagActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Boolean remindEnabled) {
        // Matching against both true and false filters out a null value, which is ignored.
        if (Intrinsics.areEqual(remindEnabled, true) || Intrinsics.areEqual(remindEnabled, false)) {
            this.activity.applyRemindState(remindEnabled);
        }
    }
}
