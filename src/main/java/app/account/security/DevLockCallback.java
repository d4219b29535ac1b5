/*
 * Handles the server reply to a device-lock request and drives the device settings presenter from
 * it. The reply's code picks one of three paths: mark the lock enabled and refresh, show a
 * trust-device dialog built from the parsed reply, or toast the server message. A network error
 * toasts a fixed tip. Every path first checks that the presenter is still attached and ends by
 * hiding the loading view.
 */
package app.account.security;

import account.settings.DeviceEventListener;
import account.settings.PrimaryDeviceFragment;
import app.account.security.model.AuthSettings;
import app.device.parser.OnlineDeviceListParser;
import app.http.request.HttpCallback;
import app.passport.helper.ToastUtils;
import org.json.JSONObject;
import passport.pingback.PassportPingback;
import com.iqiyi.flag.R;

public final class DevLockCallback implements HttpCallback {
    /**
     * Must be a DeviceEventListener, because both callback methods cast it; any other type throws
     * ClassCastException.
     */
    public final AuthCallback listener;

    public DevLockCallback(AuthCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject json = (JSONObject) result;
        String code = json.optString("code");

        if ("A00000".equals(code)) {
            DeviceEventListener eventListener = (DeviceEventListener) listener;
            if (eventListener.presenter.isAttached()) {
                // deviceInfo may be null; the pingback, lock-state refresh and loading dismissal
                // below still run.
                if (eventListener.presenter.deviceInfo != null) {
                    eventListener.presenter.deviceInfo.setFlagEnabled(true);
                }
                //成功打点
                PassportPingback.sendResultPingback("devlock-addsus", eventListener.presenter.getPageTag());
                eventListener.presenter.updateDeviceLockState();
                eventListener.presenter.activity.hideLoading();
            }
        } else if ("P00920".equals(code)) {
            OnlineDeviceListParser parser =
                    new OnlineDeviceListParser(1);
            // The reply is parsed into AuthSettings before the attachment check, so parsing
            // happens even if the presenter has detached.
            AuthSettings settings = parser.parse(json);

            DeviceEventListener eventListener = (DeviceEventListener) listener;
            if (eventListener.presenter.isAttached()) {
                eventListener.presenter.showAddTrustDeviceDialog(settings, true);
                eventListener.presenter.activity.hideLoading();
            }
        } else {
            String message = json.optString("msg");

            DeviceEventListener eventListener = (DeviceEventListener) listener;
            if (eventListener.presenter.isAttached()) {
                ToastUtils.showToast(eventListener.presenter.activity, message);
                eventListener.presenter.activity.hideLoading();
            }
        }
    }

    @Override
    public void onError(Object result) {
        DeviceEventListener eventListener = (DeviceEventListener) listener;
        // Transport failures never reach onSuccess's code branches; the user sees only the generic
        // network tip.
        if (eventListener.presenter.isAttached()) {
            ToastUtils.showToast(eventListener.presenter.activity, R.string.psdk_tips_network_fail_and_try);
            eventListener.presenter.activity.hideLoading();
        }
    }
}
