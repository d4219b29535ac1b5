/*
 * Handles the server reply to a kick of one device from PhoneOnlineDetailUI, and shares ui.adapter
 * and ui.verifyDialog with that page. A00000 removes the device from the adapter's list and
 * refreshes the list, and it leaves the page once no devices remain. P00159 stores the device in
 * ui.selectedDevice and opens the verification dialog. VerifyCodeResultListener then calls
 * kickDevice again with a phone and code, which creates a fresh callback. Any other code, and any
 * network error, closes an open dialog and shows a failure toast.
 */
package account.settings;

import com.iqiyi.flag.R;
import java.util.List;

import org.json.JSONObject;

import app.account.security.model.AuthSettings;
import app.http.request.HttpCallback;
import app.passport.helper.ToastUtils;
import passport.helper.LogUtil;
import passport.pingback.PassportPingback;
import app.device.util2.SessionHelper;

/**
 * Callback for kickDevice request.
 */
public class KickDeviceCallback implements HttpCallback {

    public final AuthSettings.OnlineDevice device;
    public final PhoneOnlineDetailUI ui;

    public KickDeviceCallback(PhoneOnlineDetailUI ui, AuthSettings.OnlineDevice device) {
        this.ui = ui;
        this.device = device;
    }

    @Override
    public void onSuccess(Object o) {
        JSONObject object = (JSONObject) o;
        if (!ui.isAdded()) {
            return;
        }
        // A reply without a code field matches neither known code and goes to the failure branch.
        String code = object.optString("code");
        if ("A00000".equals(code)) {
            PassportPingback.sendSimpleAltPingback("devonline-logoutscs");
            ToastUtils.showToastRes(ui.getHostActivity(), R.string.psdk_logout_success);
            DeviceListAdapter adapter = ui.adapter;
            AuthSettings settings = adapter.deviceInfo;
            if (settings != null) {
                List<AuthSettings.OnlineDevice> devices = settings.deviceList;
                if (devices != null) {
                    // List.remove drops the first element equal to device. If nothing matches, the
                    // list stays as it was, but the refresh still runs.
                    devices.remove(device);
                    // refresh the list
                    adapter.notifyDataSetChanged();
                    // This is the same list as devices, reached again through the adapter. For
                    // example, with one device shown, removing it leaves a size of 0 and triggers
                    // the back press.
                    if (adapter.deviceInfo.deviceList.size() == 0) {
                        DeviceListAdapter.DeviceActionListener listener = adapter.listener;
                        // The cast holds for adapters built by DeviceDetailCallback, which
                        // installs a DeviceDetailAdapterListener.
                        if (listener != null) {
                            // no device left to show: leave the detail page
                            ((DeviceDetailAdapterListener) listener).callback.ui.getHostActivity().handleBackPress();
                        }
                    }
                }
            }
            // verifyDialog.dismiss() runs on success, other failures and network errors, but not on
            // P00159, where a new dialog follows.
            if (ui.verifyDialog != null) {
                ui.verifyDialog.dismiss();
            }
        } else if ("P00159".equals(code)) {
            // needs sms verification before kicking the device
            ui.selectedDevice = device;
            // The auth token goes in as the dialog's phone value, with type 28. This is the same
            // pair onActivityResult passes when it restarts the dialog.
            ui.showVerifyDialog(SessionHelper.getAuthToken(), 28);
        } else {
            if (ui.verifyDialog != null) {
                ui.verifyDialog.dismiss();
            }
            LogUtil.log("PhoneOnlineDetailUI", "kickDevice code is" + code);
            ToastUtils.showToastRes(ui.getHostActivity(), R.string.psdk_logout_failed);
        }
    }

    @Override
    public void onError(Object obj) {
        if (!ui.isAdded()) {
            return;
        }
        // The dialog is closed here too, so a failed request does not leave it open.
        if (ui.verifyDialog != null) {
            ui.verifyDialog.dismiss();
        }
        ToastUtils.showToastRes(ui.getHostActivity(), R.string.psdk_tips_network_fail_and_try);
    }
}
