/*
 * Receives one action outcome: success, a coded failure with message, or cancel.
 */
package app.account.callback;

public interface ActionListener {

    public void onSuccess();

    public void onFailure(String code, String message);

    public void onCancel();
}
