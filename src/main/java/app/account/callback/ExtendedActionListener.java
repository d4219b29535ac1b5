/*
 * Adds a retry outcome to the action listener's success, failure and cancel.
 */
package app.account.callback;

public interface ExtendedActionListener extends ActionListener {
    void onRetry();
}
