/* Plain stand-in for the Weibo SDK (a sign-in service, not rebuilt): the listener of an authorisation. */
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void onFailure(WbConnectErrorMessage error);

    void cancel();
}
