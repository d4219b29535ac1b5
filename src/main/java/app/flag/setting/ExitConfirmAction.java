/*
 * A zero-argument callback bound to a SettingActivity that records the sure_click pingback under
 * exitapp_blk, then starts a coroutine running SaveCardFlow.
 */
package app.flag.setting;

import app.passport.helper.PassportUtilsKt;

import com.iqiyi.flag.setting.SettingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExitConfirmAction extends Lambda
    implements Function0
{

    public final SettingActivity activity;

    @Override
    public Object invoke()
    {
        activity.sendClickPingback("exitapp_blk", "sure_click");
        // The coroutine starts with CoroutineStart.DEFAULT, and SaveCardFlow is given this action,
        // through which it can reach the activity.
        PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new SaveCardFlow(this).invoke(cont));
        return Unit.INSTANCE;
    }

    public ExitConfirmAction(SettingActivity settingactivity)
    {
        super(0);
        activity = settingactivity;
    }
}
