package app.bulletin.detail;

import com.iqiyi.flag.data.local.db.entities.CommentBase;

import app.comment.CommentSheetDialog;
import app.comment.InsertCommentCoroutine;
import app.passport.helper.PassportUtilsKt;

public final class CommentPostRunnable implements Runnable {
    public final CommentBase comment;
    public final CommentSentAction owner;

    /**
     * The dialog is looked up when this runs, not when it is posted. If it is gone by then, the
     * comment is not inserted.
     */
    @Override
    public final void run() {
        CommentSheetDialog dialog = BaseXInteractionActivity.getFeedInteraction(owner.action.activity);
        if (dialog != null) {
            PassportUtilsKt.launchDefault$default(null, new InsertCommentCoroutine(dialog, comment, null), 1);
        }
    }

    public CommentPostRunnable(CommentBase comment, CommentSentAction owner) {
        this.comment = comment;
        this.owner = owner;
    }
}
