/*
 * Runnable that shows the soft keyboard on the block the page's view holder reports as current,
 * using the page's activity.
 */
package app.account.verify;

import passport.helper.PassportUtils;

public class DeferredAction implements Runnable {
    public final VerifyCodePage presenter;

    public DeferredAction(VerifyCodePage presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        PassportUtils.showKeyboard(this.presenter.viewHolder.getCurrentBlock(), this.presenter.activity);
    }
}
