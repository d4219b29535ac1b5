/*
 * Toggles a binding from the safety page. If the toggle item is enabled, it unbinds type 29
 * through PluginUtils with a boolean callback for the host. Otherwise it starts binding by
 * registering the host's receiver. Either branch shows a loading view first.
 */
package account.settings;

import com.iqiyi.flag.R;
import android.view.View;

import app.passport.helper.PassportUtilsKt;
import app.plugin.util.PluginUtils;
import config.ToggleItem;

public class SecurityVerifyClickListener implements View.OnClickListener {

    public final SafetyPage host;
    public final ToggleItem info;

    public SecurityVerifyClickListener(SafetyPage host, ToggleItem info) {
        this.host = host;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        host.activity.showLoading(host.activity.getString(R.string.psdk_loading_wait));
        if (info.enabled) {
            PluginUtils.unbindSns(29, PassportUtilsKt.createBooleanCallback(
                    host.activity, host, 29, 51, 20
            ));
        } else {
            host.registerWxReceiver();
        }
    }
}
