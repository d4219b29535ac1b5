/*
 * Handles the string result of enrolling a fingerprint for FingerSetupListener. An empty or null
 * result hides loading and toasts a failure, and "cancel" sends a cancel pingback and hides
 * loading; both cases then finish the owner's activity. Any other value is sent as {"uafResponse":
 * value} JSON to FingerLoginHelper.reportFingerStatus with status 1. A SoftActivityCallback on the
 * same activity then takes over, so the activity is left open here.
 */
package app.login.finger;

import com.iqiyi.flag.R;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import account.ui.base.BaseAccountActivity;
import app.passport.helper.ToastUtils;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;
import thirdparty.finger.FingerLoginHelper;

/**
 * 设置指纹回调
 */
public class FingerSetCallback extends Callback {
    public final FingerSetupListener owner;

    public FingerSetCallback(FingerSetupListener fingerSetupListener) {
        this.owner = fingerSetupListener;
    }

    @Override
    public void onSuccess(Object data) {
        String uafResponse = (String) data;
        if (PassportUtils.isEmptyOrNull(uafResponse)) {
            this.owner.activity.hideLoading();
            ToastUtils.showToast(this.owner.activity, R.string.psdk_finger_set_failed);
        } else if ("cancel".equals(uafResponse)) {
            PassportPingback.sendAltPingback("psprt_cncl", "check_finger");
            this.owner.activity.hideLoading();
        } else {
            BaseAccountActivity baseAccountActivity = this.owner.activity;
            // Loading is shown again while the report runs, and SoftActivityCallback hides it when
            // the result comes back.
            baseAccountActivity.showLoading(baseAccountActivity.getString(R.string.psdk_loading_wait));
            Map<String, String> obj = new HashMap<>();
            obj.put("uafResponse", uafResponse);
            String param = new JSONObject(obj).toString();
            FingerLoginHelper.reportFingerStatus(param, 1, new SoftActivityCallback(baseAccountActivity));
            return;
        }
        this.owner.activity.finish();
    }
}
