/*
 * Runs a Weibo SSO authorization as soon as the activity is created. onCreate installs the SDK
 * with an AuthInfo made of an app key, a redirect URL and a comma-separated scope list. It then
 * creates an SsoHandler and starts client SSO with a WbLoginListener. The client's result arrives
 * in onActivityResult, which passes it to ssoHandler.authorizeCallBack so the listener is called.
 * On success the token's Bundle goes to QQLoginHolder.holder.callback; on failure or cancel null
 * is passed. The activity finishes in all three cases.
 */
package com.iqiyi.flag.login.sdklogin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import app.login.qq.QQLoginCallback;
import app.login.qq.QQLoginHolder;
import app.login.qq.QQLoginPlaceholder;

public class WbAuthActivity extends Activity{
    /**
     * Assigned in onCreate; onActivityResult forwards results to it.
     */
    public SsoHandler ssoHandler;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait except on Android 8.0 (API 26).
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The SDK is installed before the SsoHandler is created and authorization starts.
        WbSdk.install(this,new AuthInfo(this, "微博appid", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog," + "invitation_write"));

         ssoHandler = new SsoHandler(this);
        ssoHandler.authorizeClientSso(new WbLoginListener(null));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive while ssoHandler is still null are ignored.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    private class WbLoginListener implements WbAuthListener {

        /**
         * The constructor ignores its argument.
         */
        public WbLoginListener(QQLoginPlaceholder wbLoginFragment){}

        @Override
        public void onSuccess(Oauth2AccessToken token) {
            // The success result is the token's own Bundle, passed on unchanged.
            Bundle bundle = token.getBundle();
            // A missing holder or callback drops the result, but the activity still finishes.
            if(QQLoginHolder.holder != null) {
                QQLoginCallback callback = QQLoginHolder.holder.callback;
                if(null != callback) {
                    callback.onLoginResult(bundle);
                }
            }
            WbAuthActivity.this.finish();
        }

        @Override
        public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
            if(QQLoginHolder.holder != null) {
                QQLoginCallback callback = QQLoginHolder.holder.callback;
                if(null != callback) {
                    callback.onLoginResult(null);
                }
            }
            WbAuthActivity.this.finish();
        }

        @Override
        public void cancel() {
            if(QQLoginHolder.holder != null) {
                QQLoginCallback callback = QQLoginHolder.holder.callback;
                if(null != callback) {
                    callback.onLoginResult(null);
                }
            }
            WbAuthActivity.this.finish();
        }
    }


}
