/*
 * Plain stand-in for the Weibo SDK (a sign-in service, not rebuilt). No Weibo app is here: client
 * SSO answers at once, on the main thread, as the Weibo user of this device, whose uid is made once
 * per app install and kept in the preferences "stub_weibo"; without WbSdk.install it fails.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

import java.util.Random;

public class SsoHandler {
    private final Activity activity;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorizeClientSso(final WbAuthListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (WbSdk.authInfo == null) {
            main.post(() -> listener.onFailure(new WbConnectErrorMessage("sdk_not_installed", "WbSdk.install was not called")));
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences("stub_weibo", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(1000000000L + new Random().nextInt(900000000));
            prefs.edit().putString("uid", uid).apply();
        }
        final Oauth2AccessToken token = new Oauth2AccessToken(uid, "wb-" + uid, "2592000");
        main.post(() -> listener.onSuccess(token));
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
