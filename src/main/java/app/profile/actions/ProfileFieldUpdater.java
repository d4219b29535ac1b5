/*
 * Date-picker listener that passes the picked year, month and day strings to setBirthdayCoroutine.
 * The call runs inside a coroutine started with launchDefault, so the birthday is set by
 * suspending code rather than in the callback itself.
 */
package app.profile.actions;

import com.iqiyi.flag.profile.ModifyProfileActivity;

import app.passport.helper.PassportUtilsKt;
import cn.qqtheme.framework.picker.DatePicker;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineStart;

public final class ProfileFieldUpdater implements DatePicker.OnYearMonthDayPickListener {
    public final ModifyProfileActivity activity;

    public ProfileFieldUpdater(ModifyProfileActivity modifyProfileActivity) {
        this.activity = modifyProfileActivity;
    }

    @Override
    public final void onDatePicked(String str, String str2, String str3) {
        // The coroutine's continuation is passed through, which lets setBirthdayCoroutine suspend
        // and resume.
        PassportUtilsKt.launchDefault(CoroutineStart.DEFAULT, (Function2) (scope, continuation) ->
                SetBirthdayCoroutineKt.setBirthdayCoroutine(activity, str, str2, str3, (Continuation) continuation));
    }
}
