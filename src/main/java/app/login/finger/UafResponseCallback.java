/*
 * Receives the UAF response string that FingerVerifyCallback requested and completes the finger
 * flow. An empty result or "cancel" finishes the parent's activity and reports a login error;
 * "cancel" also sends a cancel pingback. Any other string shows a loading message, is wrapped as
 * JSON under the key uafResponse, and is sent to FingerLoginHelper.reportFingerStatus with status
 * 2. FingerEnableResultListener receives that reply.
 */
package app.login.finger;

import com.iqiyi.flag.R;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import account.ui.base.AnimationAwareActivity;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;
import app.passport.helper.PassportHelper;
import thirdparty.finger.FingerLoginHelper;

public class UafResponseCallback extends Callback {

    public UafResponseCallback(final FingerVerifyCallback parent) {
        this.parent = parent;
    }

    public final FingerVerifyCallback parent;

    @Override
    public void onSuccess(Object result) {
        String uafResponse = (String) result;
        if (!PassportUtils.isEmptyOrNull(uafResponse)) {
            if ("cancel".equals(uafResponse)) {
                PassportPingback.sendAltPingback("psprt_cncl", "check_finger");
                parent.activity.finish();
                PassportHelper.reportLoginError("cancel", "cancel");
            } else {
                AnimationAwareActivity activity = parent.activity;
                activity.showLoading(activity.getString(R.string.psdk_loading_wait));
                // Building the JSON from a Map lets JSONObject quote and escape the response
                // string.
                Map<String, String> params = new HashMap<>();
                params.put("uafResponse", uafResponse);
                FingerLoginHelper.reportFingerStatus(new JSONObject(params).toString(), 2, new FingerEnableResultListener(activity));
            }
        } else {
            parent.activity.finish();
            PassportHelper.reportLoginError("", "");
        }
    }
}
