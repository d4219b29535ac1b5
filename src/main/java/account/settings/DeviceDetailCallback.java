/*
 * Handles the reply to the detail request sent by PhoneOnlineDetailUI.loadDevices and either fills
 * the page's list or reports the failure. When the reply code is A00000, it builds a
 * DeviceListAdapter over the returned AuthSettings and keeps it in ui.adapter, where
 * KickDeviceCallback later edits the list. It also installs a DeviceDetailAdapterListener that
 * holds a path back to this callback and its page. Replies that reach an attached page always hide
 * the loading indicator that loadDevices showed.
 */
package account.settings;

import com.iqiyi.flag.R;
import app.account.security.model.AuthSettings;
import app.http.request.HttpCallback;
import app.passport.helper.ToastUtils;
import passport.helper.LogUtil;

/**
 * Callback for the online device detail request.
 */
public class DeviceDetailCallback implements HttpCallback {

    public final PhoneOnlineDetailUI ui;

    public DeviceDetailCallback(PhoneOnlineDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onSuccess(Object o) {
        AuthSettings settings = (AuthSettings) o;
        // The reply arrives asynchronously, so a page that has been detached in the meantime is
        // left alone.
        if (!ui.isAdded()) {
            return;
        }
        // Any other code, including a null one, shows the server's msg text as a toast instead of
        // a list.
        if (!"A00000".equals(settings.code)) {
            ToastUtils.showToast(ui.getHostActivity(), settings.msg);
            ui.getHostActivity().hideLoading();
        } else {
            ui.adapter = new DeviceListAdapter(ui.getHostActivity(), settings);
            // KickDeviceCallback later follows listener.callback.ui from this adapter to reach the
            // host activity when the list becomes empty.
            ui.adapter.listener = new DeviceDetailAdapterListener(this);
            ui.recyclerView.setAdapter(ui.adapter);
            ui.getHostActivity().hideLoading();
        }
    }

    @Override
    public void onError(Object o) {
        // The failure is logged before the isAdded check, so it is recorded even when the page is
        // gone.
        LogUtil.log("PhoneOnlineDetailUI", "getOnlineDeviceDetail failed: " + o);
        if (!ui.isAdded()) {
            return;
        }
        ToastUtils.showToastRes(ui.getHostActivity(), R.string.psdk_tips_network_fail_and_try);
        ui.getHostActivity().hideLoading();
    }
}
