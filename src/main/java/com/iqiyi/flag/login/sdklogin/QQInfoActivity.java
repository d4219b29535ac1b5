/*
 * Runs a QQ login, and after a successful login requests the user's profile. onCreate calls
 * startLogin, which logs in with a QQUserInfoListener; SDK results return through onActivityResult
 * to the shared tencent field. On a JSON login response the token, expiry and openid are stored on
 * that Tencent instance. A UserInfo request built from its QQToken is then sent to the listener
 * field. Failure, error and cancel report null to QQLoginHolder.holder.callback, release the SDK
 * and finish. The success path hands the profile response to the listener field and does not
 * finish here.
 */
package com.iqiyi.flag.login.sdklogin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.login.qq.QQLoginCallback;
import app.login.qq.QQLoginHolder;
import app.login.qq.QQLoginListener;

import org.json.JSONObject;

public class QQInfoActivity extends Activity {

    /**
     * Built with this activity at construction time, and receives the user-info response requested
     * in QQUserInfoListener.onComplete.
     */
    public IUiListener listener  = new QQLoginListener(this);
    public Tencent tencent;

    private class QQUserInfoListener implements IUiListener{
        /**
         * The constructor ignores its argument.
         */
        public QQUserInfoListener(QQLoginListener loginListener) {}

        @Override
        public void onComplete(Object response) {
            if(response != null && (response instanceof JSONObject)) {
                JSONObject loginOpUi = (JSONObject) response;
                // The token and openid are set first so that the QQToken passed to UserInfo below
                // carries them.
                QQInfoActivity.getTencent(QQInfoActivity.this).setAccessToken(loginOpUi.optString("access_token"), loginOpUi.optString("expires_in")+"");
                QQInfoActivity.getTencent(QQInfoActivity.this).setOpenId(loginOpUi.optString("openid"));
                UserInfo userInfo = new UserInfo(QQInfoActivity.this,QQInfoActivity.getTencent(QQInfoActivity.this).getQQToken());
                // This path neither releases nor finishes; the profile response goes to the
                // listener field instead.
                userInfo.getUserInfo(QQInfoActivity.getListener(QQInfoActivity.this));
            }
            else {
                // A null or non-JSON login response is reported as a null result.
                if(QQLoginHolder.holder != null) {
                    QQLoginCallback QQLoginCallback = QQLoginHolder.holder.callback;
                    if(null != QQLoginCallback) {
                        QQLoginCallback.onLoginResult(null);
                    }
                }
                QQInfoActivity.this.getTencent(QQInfoActivity.this).releaseResource();
                QQInfoActivity.this.finish();
            }
        }

        @Override
        public void onError(UiError uiError) {
            if(QQLoginHolder.holder != null) {
                QQLoginCallback QQLoginCallback = QQLoginHolder.holder.callback;
                if(null != QQLoginCallback) {
                    QQLoginCallback.onLoginResult(null);
                }
            }
            QQInfoActivity.this.getTencent(QQInfoActivity.this).releaseResource();
            QQInfoActivity.this.finish();
        }

        @Override
        public void onCancel() {
            if(QQLoginHolder.holder != null) {
                QQLoginCallback QQLoginCallback = QQLoginHolder.holder.callback;
                if(null != QQLoginCallback) {
                    QQLoginCallback.onLoginResult(null);
                }
            }
            QQInfoActivity.this.getTencent(QQInfoActivity.this).releaseResource();
            QQInfoActivity.this.finish();
        }
    }

    public void startLogin() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        // The login result is handled by QQUserInfoListener, whose constructor ignores the null it
        // is given.
        tencent.login(this, "all", new QQUserInfoListener(null));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        tencent.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks the screen to portrait except on Android 8.0 (API 26).
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        startLogin();
    }

    public static IUiListener getListener(QQInfoActivity env) {
        return env.listener;
    }

    public static Tencent getTencent(QQInfoActivity env) {
        return env.tencent;
    }
}
