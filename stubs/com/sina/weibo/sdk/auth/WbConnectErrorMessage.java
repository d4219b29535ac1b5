/* Plain stand-in for the Weibo SDK (a sign-in service, not rebuilt): why an authorisation failed. */
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
    public final String errorCode, errorMessage;

    public WbConnectErrorMessage(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
