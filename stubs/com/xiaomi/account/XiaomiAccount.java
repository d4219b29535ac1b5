/*
 * Plain stand-in for the Xiaomi account SDK (a sign-in service, not rebuilt; no registry serves it). No
 * Xiaomi account app is here: authorizing answers at once with the access token of this device's Xiaomi
 * user, made once per app install and kept in the preferences "stub_xiaomi". The sign-in stand-in server
 * answers the Xiaomi account service's user/openidV2, which turns the token into an open id.
 */
package com.xiaomi.account;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class XiaomiAccount {
    private XiaomiAccount() {
    }

    /** The access token that this device's Xiaomi user grants the app appId (redirectUri is not checked). */
    public static String accessToken(Context context, long appId, String redirectUri) {
        SharedPreferences prefs = context.getSharedPreferences("stub_xiaomi", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = "xm-" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
