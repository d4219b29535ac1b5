/*
 * Zero-argument callback that shows the comment editor for one feed, as a reply when a comment is
 * given. The activity holds the single current editor through getFeedPresenter and
 * setFeedPresenter. A matching live editor is shown again; otherwise the old one is detached and a
 * new one is created with the saved draft and three actions that point back to this object.
 */
package app.comment.delete;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.iqiyi.flag.data.local.db.entities.CommentBase;
import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.feed.FeedInfoActivity;

import app.comment.EditCommentDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Opens the comment editor for this feed. It reuses the current dialog when it belongs to the same
 * feed and replies to the same comment.
 */
public final class CommentDialogAction extends Lambda<Object> implements Function0<Object> {
    public final FeedInfoActivity activity;
    public final Feed feed;
    /**
     * Comment being replied to; null means a top-level comment on the feed.
     */
    public final CommentBase comment;

    public Object invoke() {
        // An already created dialog for the same feed and the same replied comment (none for a new
        // comment) is shown again instead of a new one
        DialogFragment current = this.activity.getFeedPresenter();
        // Only an editor whose underlying Dialog still exists can be reused; otherwise a new
        // editor is built below.
        if ((current != null ? current.getDialog() : null) != null) {
            EditCommentDialog dialog = this.activity.getFeedPresenter();
            // Nullable ids compare as equal when both are null, so two top-level editors for the
            // same feed match, while an open reply to comment 7 is not reused for comment 8.
            if (Intrinsics.areEqual(dialog != null ? Long.valueOf(dialog.feedId) : null, this.feed.getFeedId())
                    && Intrinsics.areEqual(dialog.comment != null ? dialog.comment.getCommentId() : null, this.comment != null ? this.comment.getCommentId() : null)) {
                EditCommentDialog shown = this.activity.getFeedPresenter();
                if (shown != null) {
                    shown.showDialogNow();
                }

                return Unit.INSTANCE;
            }
        }

        // Before replacement, the old editor's reply, text and send callbacks are nulled,
        // detaching it from the actions of the previous invocation.
        EditCommentDialog editCommentDialog = this.activity.getFeedPresenter();
        if (editCommentDialog != null) {
            editCommentDialog.onCommentReply = null;
        }

        editCommentDialog = this.activity.getFeedPresenter();
        if (editCommentDialog != null) {
            editCommentDialog.onTextSaved = null;
        }

        editCommentDialog = this.activity.getFeedPresenter();
        if (editCommentDialog != null) {
            editCommentDialog.onSend = null;
        }

        Long feedId = this.feed.getFeedId();
        if (feedId != null) {
            feedId.longValue();
        }
        FeedInfoActivity host = this.activity;
        EditCommentDialog companion = EditCommentDialog.Companion;
        FragmentManager fragmentManager = host.getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
        // The new editor is stored on the activity before showSelf, so later invocations find it
        // through getFeedPresenter.
        host.setFeedPresenter(EditCommentDialog.newInstance(fragmentManager, this.feed, this.comment,
                        this.activity.draftFor(this.activity.getSourceTag(), this.comment),
                        new CommentPostedAction(this), new CommentTextChangedAction(this), new CommentSendClickAction(this)));
        editCommentDialog = this.activity.getFeedPresenter();
        if (editCommentDialog != null) {
            editCommentDialog.showSelf();
        }
        return Unit.INSTANCE;
    }

    public CommentDialogAction(FeedInfoActivity activity, Feed feed, CommentBase comment) {
        super(0);
        this.activity = activity;
        this.feed = feed;
        this.comment = comment;
    }
}
