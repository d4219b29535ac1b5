/*
 * Maps a JSON HTTP reply onto ActionListener calls. Success needs ret 200 and a data object whose
 * code is also 200, and transport errors become onCancel.
 */
package app.zalvofen;

import app.account.callback.ActionListener;
import app.http.request.HttpCallback;
import passport.helper.LogUtil;

import org.json.JSONObject;

public final class SignVerifyCallback implements HttpCallback {
    public final ActionListener optListener;

    public SignVerifyCallback(ActionListener optListener) {
        this.optListener = optListener;
    }

    @Override
    public void onSuccess(Object object) {
        JSONObject json = (JSONObject) object;
        LogUtil.logFormat("verifyGameSign", "json:%s", json.toString());
        int ret = json.optInt("ret");
        // Example: ret 200 with data.code 401 reports onFailure("401", data.message). Ret 500, or
        // ret 200 without data, falls to the final line with ret and msg. A missing ret reads as
        // 0.
        if (ret == 200) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                int code = data.optInt("code");
                if (code == 200) {
                    optListener.onSuccess();
                } else {
                    optListener.onFailure(code + "", data.optString("message"));
                }
                return;
            }
        }
        optListener.onFailure(ret + "", json.optString("msg"));
    }

    @Override
    public void onError(Object errorCode) {
        LogUtil.log("verifyGameSign", "onFailed");
        optListener.onCancel();
    }
}
