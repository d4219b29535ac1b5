/*
 * Plain stand-in for the China Mobile one-tap sign-in SDK (a carrier sign-in service, not rebuilt):
 * the listener that AuthnHelper answers. Written from its callers in mobile/login/callback.
 */
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject result);
}
