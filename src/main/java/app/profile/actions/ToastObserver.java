/*
 * Observer that logs every message for ModifyProfileActivity and shows non-null ones as a toast
 * through the application context.
 */
package app.profile.actions;

import com.iqiyi.flag.profile.ModifyProfileActivity;

import android.arch.lifecycle.Observer;

import app.device.util2.AppLog;
import app.passport.helper.PassportUtilsKt;
import flag.app.AppContext;

public final class ToastObserver<T> implements Observer<String> {
    public final ModifyProfileActivity activity;

    @Override
    public final void onChanged(String str) {
        AppLog.debug(this.activity.getClass(), "fg.qy: modify toast: " + str);
        // Null messages are logged as "null" but never toasted.
        if (str != null) {
            PassportUtilsKt.showToast(AppContext.instance, str, null);
        }
    }

    public ToastObserver(ModifyProfileActivity modifyProfileActivity) {
        this.activity = modifyProfileActivity;
    }
}
