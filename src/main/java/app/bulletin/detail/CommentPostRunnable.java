/*
 * Carries a sent comment to the comment sheet once the posted handler message runs. It launches a
 * coroutine that inserts the comment into the activity's current comment sheet, and does nothing
 * if no sheet exists at that moment.
 */
package app.bulletin.detail;

import com.iqiyi.flag.data.local.db.entities.CommentBase;

import app.comment.CommentSheetDialog;
import app.comment.InsertCommentCoroutineKt;
import kotlinx.coroutines.CoroutineStart;
import app.passport.helper.PassportUtilsKt;

public final class CommentPostRunnable implements Runnable {
    public final CommentBase comment;
    public final CommentSentAction owner;

    @Override
    public final void run() {
        CommentSheetDialog dialog = owner.action.activity.getCommentSheet();
        if (dialog != null) {
            PassportUtilsKt.launchDefault(CoroutineStart.DEFAULT, (scope, continuation) -> InsertCommentCoroutineKt.insertComment(scope, dialog, comment, continuation));
        }
    }

    public CommentPostRunnable(CommentBase comment, CommentSentAction owner) {
        this.comment = comment;
        this.owner = owner;
    }
}
