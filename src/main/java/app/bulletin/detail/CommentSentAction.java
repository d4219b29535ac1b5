/*
 * Handles a comment that the editor reports as sent. It raises the feed's comment count by one and
 * shows the formatted count. For a non-null comment it also reopens the comment sheet if it is
 * hidden, then queues a CommentPostRunnable to insert the comment into that sheet. On the bulletin
 * detail screen it also hands the comment to the registered player helper whose comment id equals
 * this feed id.
 */
package app.bulletin.detail;

import android.app.Dialog;
import android.os.Handler;
import android.widget.TextView;

import com.iqiyi.flag.bulletin.BulletinDetailActivity;
import com.iqiyi.flag.data.local.db.entities.CommentBase;
import com.iqiyi.flag.data.model.Feed;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import app.eventbus.ViewIds;
import e.k.f.B.comment.CommentCallback;
import app.ui.job.FormatUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 评论回调
 */
public final class CommentSentAction extends Lambda implements Function1 {
    public final ShowCommentInputAction action;
    /**
     * Id of the feed the editor was opened for; ShowCommentInputAction passes 0 when the feed has
     * no id. It is used to pick the matching player helper.
     */
    public final long feedId;

    @Override
    public Object invoke(Object value) {
        CommentBase comment = (CommentBase) value;
        Feed.Statistics statistics = action.feed.getStatistics();
        if (statistics != null) {
            Feed.Statistics current = action.feed.getStatistics();
            // Example: a stored count of 4 is written back as 5; the count is only raised when the
            // feed has statistics.
            statistics.setCommentCount((current != null ? current.getCommentCount() : 0) + 1);
        }

        TextView countView = (TextView) action.activity.findViewById(ViewIds.tv_comment_count);
        Intrinsics.checkExpressionValueIsNotNull(countView, "tv_comment_count");
        Feed.Statistics updated = action.feed.getStatistics();
        countView.setText(FormatUtilsKt.formatCount$default(
                updated != null ? Integer.valueOf(updated.getCommentCount()) : null, null, false, 3));
        if (comment != null) {
            Dialog dialog = action.activity.getCommentSheet();
            if (dialog != null && !dialog.isShowing()) {
                action.activity.showCommentSheet(action.feed);
            }
            // Posting to a Handler on the current thread's looper defers the insert until after
            // this callback returns and after the sheet has been asked to show.
            new Handler().post(new CommentPostRunnable(comment, this));
            BaseXInteractionActivity activity = action.activity;
            if (activity instanceof BulletinDetailActivity) {
                Iterator iterator = activity.getPlayerHelpers().iterator();
                Object found;
                Long id;
                // Finds the first helper whose comment id equals feedId. Cleared references and
                // null ids are skipped, and when nothing matches, found ends as null and no
                // comment is shown.
                do {
                    if (!iterator.hasNext()) {
                        found = null;
                        break;
                    }
                    found = iterator.next();
                    CommentCallback callback = (CommentCallback) ((WeakReference) found).get();
                    id = callback != null ? callback.getCommentId() : null;
                } while (id == null || id.longValue() != feedId);

                WeakReference reference = (WeakReference) found;
                if (reference != null) {
                    CommentCallback callback = (CommentCallback) reference.get();
                    if (callback != null) {
                        callback.showComment(comment);
                    }
                }
            }
        }

        return Unit.INSTANCE;
    }

    public CommentSentAction(ShowCommentInputAction action, long feedId) {
        super(1);
        this.action = action;
        this.feedId = feedId;
    }
}
