/*
 * Handles the close button by reporting a login-cancel event with the value returned by
 * VerifyHelper.getEmptyString, then finishing the activity given at construction.
 */
package app.login.verify;

import android.view.View;
import account.ui.base.BaseAccountActivity;
import passport.pingback.PassportPingback;

/**
 * 关闭按钮点击
 */
public class CloseClickListener implements View.OnClickListener {
    public final VerifyHelper owner;
    public final BaseAccountActivity dialog;

    public CloseClickListener(VerifyHelper callback, BaseAccountActivity activity) {
        this.owner = callback;
        this.dialog = activity;
    }

    @Override
    public void onClick(View v) {
        PassportPingback.sendLoginCancel(owner.getEmptyString());
        dialog.finish();
    }
}
