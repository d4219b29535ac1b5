/*
 * Plain stand-in for the QQ open SDK (a sign-in service, not rebuilt): the QQ profile of the
 * signed-in user. It answers on the main thread with a nickname made from the openid and no picture.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (token.openId == null) {
            main.post(() -> listener.onError(new UiError(100030, "not signed in", null)));
            return;
        }
        final JSONObject info = new JSONObject();
        try {
            info.put("ret", 0).put("nickname", "QQ" + token.openId.substring(0, Math.min(6, token.openId.length())))
                    .put("figureurl_qq_2", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> listener.onComplete(info));
    }
}
