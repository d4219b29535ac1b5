/*
 * Receives the token answer for the simType 1 authorize path started in
 * MobileLoginManager.fetchMobileNumber. It routes the token either to the caller's callback or to
 * the one-tap presenter.
 */
package mobile.login.callback;

import app.passport.helper.PassportUtilsKt;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import passport.thirdparty.webview.SafeCallbackMarker;

public class CmccTokenCallback extends Callback<JSONObject> {
    public final MobileLoginManager manager;
    public final int pageId;
    public final Callback callback;
    public final SafeCallbackMarker presenter;
    public final long startTime;

    public CmccTokenCallback(MobileLoginManager manager, int pageId, Callback callback, SafeCallbackMarker presenter, long startTime) {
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
        String token = PassportUtilsKt.optStringOrEmpty(result, "token");
        // For pageId 1, the token goes through TokenDeliverRunnable posted on mainHandler, which
        // reads callback only when it runs. Any other pageId sends it to
        // notifyMobileLoginCallback, which needs presenter to be a OneKeyLoginPresenter.
        if (pageId == 1) {
            TokenDeliverRunnable sendTokenCallback = new TokenDeliverRunnable(this, token);
            PassportUtils.mainHandler.post(sendTokenCallback);
        } else {
            manager.notifyMobileLoginCallback(token, presenter, startTime);
        }


    }
}
