/*
 * Forwards a click to VerifyHelper.sendCodeForDialog, passing the activity and the four dialog
 * texts captured at construction so the handler can build its dialog later.
 */
package app.login.verify;

import android.view.View;
import account.ui.base.BaseAccountActivity;

/**
 * 选项点击
 */
public class ActionClickListener implements View.OnClickListener {
    public final VerifyHelper owner;
    public final BaseAccountActivity dialog;
    public final String titleText;
    public final String bodyText;
    public final String cancelText;
    public final String okText;

    public ActionClickListener(VerifyHelper callback, BaseAccountActivity activity, String title, String content, String cancel, String ok) {
        this.owner = callback;
        this.dialog = activity;
        this.titleText = title;
        this.bodyText = content;
        this.cancelText = cancel;
        this.okText = ok;
    }

    @Override
    public void onClick(View v) {
        // The texts are passed through unchanged, and the listener keeps no other state.
        owner.sendCodeForDialog(dialog, titleText, bodyText, cancelText, okText);
    }
}
