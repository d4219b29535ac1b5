/*
 * Receives the result of a third-party login and turns it into a saved auth token. A non-null
 * bundle is unpacked and passed, with the login way, to PassportSignHelper.saveAuthToken. A null
 * bundle is reported to the view as an error. The view and presenter are held only weakly, so if
 * either has been collected by the time the result arrives, its step is skipped.
 */
package app.sync;

import android.os.Bundle;

import app.login.qq.QQLoginCallback;
import app.http.request.PassportSignHelper;
import passport.thirdparty.webview.LoginEventListener;
import passport.thirdparty.webview.SafeCallbackMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.account.login.callback.LoginCallbackProxy;
import app.account.login.callback.OneKeyLoginPresenter;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 第三方登录的公共回调
 */
public final class AuthResultCallback implements QQLoginCallback {
    /**
     * The login way passed to both the token save and the error report; ThirdPartyAuth uses 4 for
     * QQ and 2 for Weibo.
     */
    public final int type;
    public final WeakReference<LoginEventListener> viewRef;
    public final WeakReference<SafeCallbackMarker> presenterRef;

    public AuthResultCallback(int type, @NotNull WeakReference<LoginEventListener> viewRef, @NotNull WeakReference<SafeCallbackMarker> presenterRef) {
        if (viewRef == null) {
            Intrinsics.checkNotNullParameter(null, "viewRef");
            throw null;
        }
        if (presenterRef == null) {
            Intrinsics.checkNotNullParameter(null, "presenterRef");
            throw null;
        }
        this.type = type;
        this.viewRef = viewRef;
        this.presenterRef = presenterRef;
    }

    @Override
    public void onLoginResult(@Nullable Bundle bundle) {
        if (bundle != null) {
            String uid = bundle.getString("uid");
            String accessToken = bundle.getString("access_token");
            String expiresIn = bundle.getString("expires_in");
            long expireTime = 0;

            if (expiresIn != null) {
                // If expires_in is missing or not numeric, expireTime stays 0 and is sent as "0".
                // For example, "7200" becomes now plus 7,200,000 ms.
                Long seconds = StringsKt.toLongOrNull(expiresIn);
                if (seconds != null) {
                    long longValue = seconds.longValue() * 1000;

                    // absolute expiry time in milliseconds
                    expireTime = System.currentTimeMillis() + longValue;
                }
            }
            String phoneNum = bundle.getString("phone_num");
            SafeCallbackMarker safeCallbackMarker = this.presenterRef.get();
            if (safeCallbackMarker != null) {
                // The cast requires the presenter to be a OneKeyLoginPresenter; any other
                // SafeCallbackMarker throws ClassCastException.
                PassportSignHelper.saveAuthToken(this.type, uid, phoneNum, accessToken, String.valueOf(expireTime), "", new LoginCallbackProxy((OneKeyLoginPresenter) safeCallbackMarker, this.type));
            }
            return;
        }
        LoginEventListener loginEventListener = this.viewRef.get();
        if (loginEventListener != null) {
            loginEventListener.onErrorWithMessage(this.type, "", "");
        }
    }
}
