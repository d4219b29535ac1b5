package app.comment;

import android.view.View;

import kotlin.jvm.functions.Function1;

import app.media.client.data.account.LoginManager;

/**
 * Send clicks go through the login check, with ClickCallbackAction as the follow-up.
 */
public final class ActionClickListener implements android.view.View.OnClickListener {
    public final CommentSheetDialog owner;

    @Override
    public final void onClick(View v) {
        LoginManager.checkLogin(LoginManager.INSTANCE, CommentSheetDialog.getContext2(owner), null, new ClickCallbackAction(this), 2);
    }

    public ActionClickListener(CommentSheetDialog owner, Function1 onSend) {
        this.owner = owner;
    }
}
