/* Plain stand-in for the QQ open SDK (a sign-in service, not rebuilt): the signed-in QQ user's token. */
package com.tencent.connect.auth;

public class QQToken {
    public final String appId;
    public String openId, accessToken, expiresIn;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }
}
