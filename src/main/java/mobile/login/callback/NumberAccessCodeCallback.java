/*
 * Handles the simType 3 prefetch answer by reading number and access code from its data object. It
 * passes the number to MobileLoginManager.onPrefetchResult under supplier 45073.
 */
package mobile.login.callback;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import app.passport.helper.PassportUtilsKt;
import passport.helper.LogUtil;
import passport.login.core.LoginSession;

public class NumberAccessCodeCallback extends Callback<JSONObject> {
    public final MobileLoginManager manager;
    public final Callback callback;
    public final long startTime;

    public NumberAccessCodeCallback(MobileLoginManager manager, Callback callback, long startTime) {
        super();
        this.manager = manager;
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(JSONObject result) {
        if (result != null) {
            LogUtil.logFormat("PsdkMobileLogin--->", "access code response received");
            JSONObject dataObj = PassportUtilsKt.optJSONObjectSafe(result, "data");
            PassportUtilsKt.optStringOrEmpty(dataObj, "result");
            String number = PassportUtilsKt.optStringOrEmpty(dataObj, "number");
            String accessCode = PassportUtilsKt.optStringOrEmpty(dataObj, "accessCode");
            // The access code is stored in the shared LoginSession before the result is judged,
            // even if number turns out empty.
            LoginSession.LoginSessionHolder.instance.accessCode = accessCode;
            manager.onPrefetchResult(45073, number, 3, callback, startTime);
        } else {
            // A null answer becomes an empty number, which counts as a failure; supplier 45073
            // keeps setPrefetchDone from being called either way.
            manager.onPrefetchResult(45073, "", 3, callback, startTime);
        }


    }
}
