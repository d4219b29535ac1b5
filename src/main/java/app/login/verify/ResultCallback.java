/*
 * Callback that reports either a failure code with its reason or a plain message.
 */
package app.login.verify;

public interface ResultCallback {
    void onResult(String failCode, String failReason);
    void onMessage(String message);
}
