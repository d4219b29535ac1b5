/*
 * Plain stand-in for the China Unicom one-tap sign-in SDK (a carrier sign-in service, not rebuilt):
 * the listener that UniAuthHelper answers with a JSON string.
 */
package com.unicom.xiaowo.login;

public interface ResultListener {
    void onResult(String result);
}
