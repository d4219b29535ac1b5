/*
 * Turns the string result of a fingerprint check into a login outcome. "cancel" sends two cancel
 * pingbacks and reports a cancel error. "no_match" resets finger login and then, like an empty or
 * null result, falls through to an empty login error report. Any other value is wrapped as
 * {"uafResponse": value} JSON and reported as the login result.
 */
package app.login.finger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import app.passport.helper.PassportHelper;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;

/**
 * 验证指纹回调，uafResponse不为空时上报结果
 */
public final class FingerCheckCallback extends Callback {
    @Override
    public void onSuccess(Object data) {
        // The cast requires the data to be a String or null.
        String uafResponse = (String) data;
        if (!PassportUtils.isEmptyOrNull(uafResponse)) {
            if ("cancel".equals(uafResponse)) {
                PassportPingback.sendAltPingback("psprt_cncl", "check_finger");
                PassportPingback.sendAltPingback("psprt_cncl", "finger_login");
                PassportHelper.reportLoginError("cancel", "cancel");
                return;
            } else if ("no_match".equals(uafResponse)) {
                PassportHelper.resetFingerLogin();
            } else {
                Map<String, String> obj = new HashMap<>();
                obj.put("uafResponse", uafResponse);
                String str = new JSONObject(obj).toString();
                PassportHelper.reportLoginResult(str);
                return;
            }
        }
        // Reached by "no_match" after the reset and by empty or null data; the other two branches
        // return before this line.
        PassportHelper.reportLoginError("", "");
    }
}
