/*
 * Opens the comment editor for one feed and an optional reply target. If the activity's editor
 * dialog is already created for the same feed, that dialog is shown again as is. Otherwise the old
 * editor's three callbacks are detached and a new EditCommentDialog is built from the feed, the
 * comment and the resolved draft. It also gets sent, text and send-click callbacks made from this
 * action, and is then stored on the activity and shown.
 */
package app.bulletin.detail;

import android.support.v4.app.FragmentManager;

import com.iqiyi.flag.data.local.db.entities.CommentBase;
import com.iqiyi.flag.data.model.Feed;

import app.comment.EditCommentDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 显示评论输入框
 */
public final class ShowCommentInputAction extends Lambda implements Function0 {
    public final BaseXInteractionActivity activity;
    public final Feed feed;
    /**
     * Comment being replied to; it goes both to resolveCommentDraft and to the new dialog.
     */
    public final CommentBase comment;

    @Override
    public Object invoke() {
        EditCommentDialog fragment = activity.getEditCommentDialog();
        // The reopen path needs both the helper and its dialog to be non-null.
        if ((fragment != null ? fragment.getDialog() : null) != null) {
            EditCommentDialog existing = activity.getEditCommentDialog();
            // the open dialog already belongs to this feed: show it again
            if (Intrinsics.areEqual(existing != null ? Long.valueOf(existing.feedId) : null, feed.getFeedId())) {
                EditCommentDialog current = activity.getEditCommentDialog();
                if (current != null) {
                    current.showDialogNow();
                }

                return Unit.INSTANCE;
            }
        }

        // Clearing the callbacks on the editor being replaced stops it from calling actions bound
        // to the previous feed after the new editor takes over.
        EditCommentDialog helper = activity.getEditCommentDialog();
        if (helper != null) {
            helper.onCommentReply = null;
        }

        helper = activity.getEditCommentDialog();
        if (helper != null) {
            helper.onTextSaved = null;
        }

        helper = activity.getEditCommentDialog();
        if (helper != null) {
            helper.onSend = null;
        }
        Long boxedFeedId = feed.getFeedId();
        // A feed without an id maps to 0, which CommentSentAction then compares against the
        // helpers' comment ids.
        long feedId = boxedFeedId != null ? boxedFeedId.longValue() : 0L;
        BaseXInteractionActivity owner = activity;
        EditCommentDialog companion = EditCommentDialog.Companion;
        FragmentManager fragmentManager = owner.getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
        owner.setEditCommentDialog(EditCommentDialog.newInstance(fragmentManager, feed, comment,
                activity.resolveCommentDraft(activity.getCommentDraft(),
                        comment), new CommentSentAction(this, feedId), new CommentHintAction(this), new SendClickAction(this)));
        helper = activity.getEditCommentDialog();
        if (helper != null) {
            helper.showSelf();
        }
        return Unit.INSTANCE;
    }

    public ShowCommentInputAction(BaseXInteractionActivity activity, Feed feed, CommentBase comment) {
        super(0);
        this.activity = activity;
        this.feed = feed;
        this.comment = comment;
    }
}
