/*
 * Handles the simType 2 prefetch answer by pulling the number and access code out of resultData.
 * It hands the number to MobileLoginManager.onPrefetchResult, which decides success and notifies
 * the caller.
 */
package mobile.login.callback;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import app.passport.helper.PassportUtilsKt;
import passport.helper.LogUtil;
import passport.login.core.LoginSession;

public class MobileAccessCodeCallback extends Callback<JSONObject> {
    public final MobileLoginManager manager;
    public final Callback callback;
    public final long startTime;

    public MobileAccessCodeCallback(MobileLoginManager manager, Callback callback, long startTime) {
        super();
        this.manager = manager;
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(JSONObject result) {
        if (result != null) {
            LogUtil.logFormat("PsdkMobileLogin--->", "access code response received");
            JSONObject resultData = PassportUtilsKt.optJSONObjectSafe(result, "resultData");
            String number = PassportUtilsKt.optStringOrEmpty(resultData, "mobile");
            String accessCode = PassportUtilsKt.optStringOrEmpty(resultData, "accessCode");
            PassportUtilsKt.optStringOrEmpty(resultData, "resultCode");
            // The access code goes into the shared LoginSession before onPrefetchResult runs, so
            // it is set even when the number turns out empty.
            LoginSession.LoginSessionHolder.instance.accessCode = accessCode;
            manager.onPrefetchResult(45062, number, 2, callback, startTime);
        } else {
            // A null answer counts as a failure: the empty number makes onPrefetchResult report
            // status and post onFail.
            manager.onPrefetchResult(45062, "", 2, callback, startTime);
        }

    }
}
