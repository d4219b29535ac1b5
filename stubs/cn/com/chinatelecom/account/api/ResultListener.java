/*
 * Plain stand-in for the China Telecom one-tap sign-in SDK (a carrier sign-in service, not rebuilt):
 * the listener that CtAuth answers with a JSON string.
 */
package cn.com.chinatelecom.account.api;

public interface ResultListener {
    void onResult(String result);
}
