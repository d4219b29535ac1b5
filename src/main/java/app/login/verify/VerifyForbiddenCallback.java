/*
 * Callback interface with one method, onFinished, which takes no arguments and returns no result.
 */
package app.login.verify;

public interface VerifyForbiddenCallback {
    void onFinished();
}
