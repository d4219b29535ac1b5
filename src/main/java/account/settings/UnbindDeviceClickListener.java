/*
 * Follows the same toggle pattern for type 4. An enabled item is unbound through PluginUtils; a
 * disabled one starts the login flow from the session's service router, with an AuthCallback for
 * the host.
 */
package account.settings;

import com.iqiyi.flag.R;
import android.view.View;

import account.profile.edit.AuthCallback;
import app.device.util2.SessionHelper;
import app.passport.helper.PassportUtilsKt;
import app.plugin.util.PluginUtils;
import app.sync.PassportUiHandler;
import config.ToggleItem;

public class UnbindDeviceClickListener implements View.OnClickListener {

    public final SafetyPage host;
    public final ToggleItem info;

    public UnbindDeviceClickListener(SafetyPage host, ToggleItem info) {
        this.host = host;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        host.activity.showLoading(host.activity.getString(R.string.psdk_loading_wait));
        if (info.enabled) {
            PluginUtils.unbindSns(4, PassportUtilsKt.createBooleanCallback(
                    host.activity, host, 4, 51, 21
            ));
        } else {
            // Assumes the data store from SessionHelper is a PassportUiHandler; any other type
            // makes this cast throw.
            PassportUiHandler session = (PassportUiHandler) SessionHelper.getDataStore();
            session.serviceRouter.loginWithQqCallback(host.activity, new AuthCallback(host.activity, host));
        }
    }
}
