/* Plain stand-in for the Weibo SDK (a sign-in service, not rebuilt): a Weibo user's access token. */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
    public final String uid, accessToken, expiresIn;

    public Oauth2AccessToken(String uid, String accessToken, String expiresIn) {
        this.uid = uid;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    /** The keys the SDK's own bundle has: uid, access_token, expires_in. */
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("access_token", accessToken);
        bundle.putString("expires_in", expiresIn);
        return bundle;
    }
}
