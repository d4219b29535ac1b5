/*
 * A zero-argument supplier that asks the bound SettingActivity's view model for its SettingModel
 * controller; the casts throw ClassCastException if the view model or the controller has another
 * type.
 */
package app.flag.setting;

import com.iqiyi.flag.setting.SettingActivity;
import com.iqiyi.flag.setting.SettingViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SettingViewModelProvider extends Lambda
    implements Function0
{

    public final SettingActivity activity;

    @Override
    public Object invoke()
    {
        return (SettingModel)((SettingViewModel)activity.getViewModel()).getController(SettingModel.class);
    }

    public SettingViewModelProvider(SettingActivity settingactivity)
    {
        super(0);
        activity = settingactivity;
    }
}
