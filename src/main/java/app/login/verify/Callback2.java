package app.login.verify;

/**
 * Single completion signal with no result.
 */
public interface Callback2 {
    void onFinished();
}
