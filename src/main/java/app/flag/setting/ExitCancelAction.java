/*
 * A zero-argument callback bound to a SettingActivity that only records a cancel_click pingback
 * under block exitapp_blk and returns Unit, as a Kotlin Function0 must.
 */
package app.flag.setting;

import com.iqiyi.flag.setting.SettingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExitCancelAction extends Lambda
    implements Function0
{

    public final SettingActivity activity;

    @Override
    public Object invoke()
    {
        activity.sendClickPingback("exitapp_blk", "cancel_click");
        return Unit.INSTANCE;
    }

    public ExitCancelAction(SettingActivity settingactivity)
    {
        super(0);
        activity = settingactivity;
    }
}
