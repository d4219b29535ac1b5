/*
 * Handles the simType 1 prefetch answer, passing the securityphone value to
 * MobileLoginManager.onPrefetchResult as the number under supplier 45064.
 */
package mobile.login.callback;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import app.passport.helper.PassportUtilsKt;
import passport.helper.LogUtil;

public class SecurityPhoneCallback extends Callback<JSONObject> {
    public final MobileLoginManager manager;
    public final Callback callback;
    public final long startTime;

    public SecurityPhoneCallback(MobileLoginManager manager, Callback callback, long startTime) {
        super();
        this.manager = manager;
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(JSONObject result) {
        if (result != null) {
            LogUtil.logFormat("PsdkMobileLogin--->", String.valueOf(result));
            String number = PassportUtilsKt.optStringOrEmpty(result, "securityphone");
            manager.onPrefetchResult(45064, number, 1, callback, startTime);
        } else {
            // A null answer is passed on as an empty number, so onPrefetchResult treats it as a
            // failed prefetch. Unlike types 2 and 3, no access code is stored on either path.
            manager.onPrefetchResult(45064, "", 1, callback, startTime);
        }

    }
}
