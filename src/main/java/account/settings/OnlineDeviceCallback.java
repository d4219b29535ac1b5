/*
 * Handles the reply to the device-list request from OnlineDeviceUI.loadDevices. When the code is
 * A00000, it puts an OnlineDeviceAdapter over the returned AuthSettings into the page's
 * RecyclerView and attaches a DeviceListAdapterListener that points back to this callback. Any
 * other code shows the server message instead. Network errors are logged and shown as a retry
 * toast. Replies that reach an attached page always hide the loading indicator.
 */
package account.settings;

import com.iqiyi.flag.R;
import app.account.security.model.AuthSettings;
import app.http.request.HttpCallback;
import app.passport.helper.ToastUtils;
import passport.helper.LogUtil;

/**
 * Callback for device list request.
 */
public class OnlineDeviceCallback implements HttpCallback {

    public final OnlineDeviceUI ui;

    public OnlineDeviceCallback(OnlineDeviceUI ui) {
        this.ui = ui;
    }

    @Override
    public void onSuccess(Object o) {
        AuthSettings settings = (AuthSettings) o;
        if (!ui.isAdded()) {
            return;
        }
        // A null code also takes this branch, because "A00000".equals(null) is false.
        if (!"A00000".equals(settings.code)) {
            ToastUtils.showToast(ui.getHostActivity(), settings.msg);
            ui.getHostActivity().hideLoading();
        } else {
            // Unlike the detail callback, the adapter is not kept in a field; only the
            // RecyclerView holds it.
            OnlineDeviceAdapter adapter = new OnlineDeviceAdapter(ui.getHostActivity(), settings);
            adapter.selectListener = new DeviceListAdapterListener(this);
            ui.recyclerView.setAdapter(adapter);
            ui.getHostActivity().hideLoading();
        }
    }

    @Override
    public void onError(Object o) {
        LogUtil.log("PhoneOnlineDeviceUI", "getOnlineDevice failed: " + o);
        if (!ui.isAdded()) {
            return;
        }
        ToastUtils.showToastRes(ui.getHostActivity(), R.string.psdk_tips_network_fail_and_try);
        ui.getHostActivity().hideLoading();
    }
}
