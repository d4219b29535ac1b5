/*
 * Runs a QQ login through the Tencent SDK as soon as the activity is created, reports the outcome
 * to QQLoginHolder.holder.callback, and then finishes. onCreate calls startLogin, which creates
 * the Tencent instance and starts the login with a QQLoginListener. The SDK's result comes back
 * through onActivityResult, which hands it to that instance so the listener is called. A JSON
 * response becomes a Bundle; a non-JSON response, an error or a cancel is reported as null. Each
 * listener path then releases the SDK resources and finishes the activity.
 */
package com.iqiyi.flag.login.sdklogin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.login.qq.QQLoginCallback;
import app.login.qq.QQLoginHolder;
import app.login.qq.QQLoginStub;

import org.json.JSONObject;

public class    QQAuthActivity extends Activity{
    /**
     * Assigned in startLogin. onActivityResult and the listener's release calls read it, so they
     * depend on onCreate having run startLogin first.
     */
    public Tencent tencent;

    public void startLogin() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        tencent.login(this, "all", new QQLoginListener(null));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Does not call super; the SDK uses this result to dispatch to the listener registered in
        // startLogin.
        tencent.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait on every SDK level except Android 8.0 (API 26).
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
       startLogin();
    }

    private class QQLoginListener implements IUiListener {
        /**
         * The constructor ignores its argument.
         */
        public QQLoginListener(QQLoginStub QQLoginStub) {}

        @Override
        public void onComplete(Object response) {
            Log.i(QQLoginListener.class.getSimpleName(), "doQQSDKLogin ---- callback");

            // A null or non-JSONObject response counts as a failed login and is reported as a null
            // Bundle.
            if(response != null && (response instanceof JSONObject)) {
                JSONObject loginOpUi = (JSONObject) response;
                Bundle bundle = new Bundle();
                // The SDK's "openid" is stored under the key "uid". Missing fields become empty
                // strings through optString.
                bundle.putString("uid", loginOpUi.optString("openid"));
                bundle.putString("access_token", loginOpUi.optString("access_token"));
                bundle.putString("expires_in", loginOpUi.optString("expires_in"));
                // If the holder or its callback is null, the result is dropped, but the activity
                // still releases and finishes below.
                if(QQLoginHolder.holder != null) {
                    QQLoginCallback callback = QQLoginHolder.holder.callback;
                    if(null != callback) {
                        callback.onLoginResult(bundle);
                    }
                }
            } else {
                if(QQLoginHolder.holder != null) {
                    QQLoginCallback callback = QQLoginHolder.holder.callback;
                    if(null != callback) {
                        callback.onLoginResult(null);
                    }
                }
            }

            // All three listener outcomes end with the same release and finish.
            QQAuthActivity.this.getTencent(QQAuthActivity.this).releaseResource();
            QQAuthActivity.this.finish();
        }

        @Override
        public void onError(UiError uiError) {
            if(QQLoginHolder.holder != null) {
                QQLoginCallback callback = QQLoginHolder.holder.callback;
                if(null != callback) {
                    callback.onLoginResult(null);
                }
            }

            QQAuthActivity.this.getTencent(QQAuthActivity.this).releaseResource();
            QQAuthActivity.this.finish();
        }

        @Override
        public void onCancel(){
            if(QQLoginHolder.holder != null) {
                QQLoginCallback callback = QQLoginHolder.holder.callback;
                if(null != callback) {
                    callback.onLoginResult(null);
                }
            }

            QQAuthActivity.this.getTencent(QQAuthActivity.this).releaseResource();
            QQAuthActivity.this.finish();
        }
    }

    public static Tencent getTencent(QQAuthActivity env) {
        return env.tencent;
    }


}
