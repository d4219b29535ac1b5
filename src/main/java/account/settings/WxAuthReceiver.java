/*
 * Receives an authorization broadcast for the safety page and binds type 29 with the returned
 * code. It unregisters itself from the local broadcast manager first, so it handles at most one
 * broadcast per registration. A null intent or an empty code hides the loading view and shows an
 * auth error toast instead of binding.
 */
package account.settings;

import com.iqiyi.flag.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import app.device.util2.SessionHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import app.plugin.util.PluginUtils;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;

public class WxAuthReceiver extends BroadcastReceiver {

    public final SafetyPage host;

    public WxAuthReceiver(SafetyPage host) {
        super();
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregistering before the checks means the failure paths also release the receiver.
        LocalBroadcastManager.getInstance(SessionHelper.getContext()).unregisterReceiver(this);

        if (intent == null) {
            LogUtil.log("PhoneUnderLoginUI: ", "intent is null or wxCode is null");
            // The host activity may be null here; the error feedback is then skipped, but the
            // method still returns.
            if (host.activity != null) {
                host.activity.hideLoading();
                ToastUtils.show(host.activity, R.string.psdk_auth_err);
            }
            return;
        }

        String wxCode = intent.getStringExtra("code");

        if (PassportUtils.isEmptyOrNull(wxCode)) {
            LogUtil.log("PhoneUnderLoginUI: ", "intent is null or wxCode is null");
            if (host.activity != null) {
                host.activity.hideLoading();
                ToastUtils.show(host.activity, R.string.psdk_auth_err);
            }
            return;
        }

        PluginUtils.bindSns(29, "", "", "", wxCode, PassportUtilsKt.createBooleanCallback(
                host.activity, host, 29, 50, 18
        ));
    }
}
