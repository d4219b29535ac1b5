/*
 * Click handler for a comment sheet dialog: it calls LoginManager.loginWithCallback with the
 * dialog's context and an empty string, and hands over a ClickCallbackAction to run afterwards.
 */
package app.comment;

import android.view.View;

import kotlin.jvm.functions.Function1;

import app.pelvibex.LoginManager;

public final class ActionClickListener implements android.view.View.OnClickListener {
    public final CommentSheetDialog owner;

    @Override
    public final void onClick(View v) {
        LoginManager.INSTANCE.loginWithCallback(owner.getContext(), "", new ClickCallbackAction(this));
    }

    public ActionClickListener(CommentSheetDialog owner, Function1 onSend) {
        this.owner = owner;
    }
}
