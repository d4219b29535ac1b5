/*
 * Receives a parsed account list, or an error as three strings.
 */
package app.account.query;

public interface AccountInfoListener {

    void onResult(AccountInfo info);

    void onError(String msg, String message, String error);
}
