/*
 * Runnable that opens the keyboard on the input panel's current block; VerifyEmailCodeUI posts it
 * 100 ms after its view is created.
 */
package app.account.verify;

import passport.helper.PassportUtils;

public class ShowKeyboardTask implements Runnable {
    public final VerifyEmailCodeUI page;

    public ShowKeyboardTask(VerifyEmailCodeUI page) {
        this.page = page;
    }

    @Override
    public void run() {
        PassportUtils.showKeyboard(VerifyEmailCodeUI.getInputPanel(this.page).getCurrentBlock(), VerifyEmailCodeUI.getKeyboardHost(this.page));
    }
}
