/*
 * Receives the token answer for the simType 2 authorize path. It sends the access_token found
 * under resultData either to the caller's callback or to the one-tap presenter.
 */
package mobile.login.callback;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import app.passport.helper.PassportUtilsKt;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import passport.thirdparty.webview.SafeCallbackMarker;

public class ResultTokenCallback extends Callback<JSONObject> {
    public final MobileLoginManager manager;
    public final int pageId;
    public final Callback callback;
    public final SafeCallbackMarker presenter;
    public final long startTime;


    public ResultTokenCallback(MobileLoginManager manager, int pageId, Callback callback, SafeCallbackMarker presenter, long startTime) {
        super();
        this.manager = manager;
        this.pageId = pageId;
        this.callback = callback;
        this.presenter = presenter;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(JSONObject result) {
        LogUtil.logFormat("PsdkMobileLogin--->", result == null ? "null" : "token response received");
        String token = PassportUtilsKt.optStringOrEmpty(PassportUtilsKt.optJSONObjectSafe(result, "resultData"), "access_token");
        // For pageId 1, the token is posted to mainHandler for the caller's callback via
        // ResultTokenDeliverRunnable. Any other pageId, including 0 with a presenter, goes to
        // notifyMobileLoginCallback, which needs presenter to be a OneKeyLoginPresenter.
        if (pageId == 1) {
            ResultTokenDeliverRunnable sendTokenCallback = new ResultTokenDeliverRunnable(this, token);
            PassportUtils.mainHandler.post(sendTokenCallback);
        } else {
            manager.notifyMobileLoginCallback(token, presenter, startTime);
        }


    }
}
