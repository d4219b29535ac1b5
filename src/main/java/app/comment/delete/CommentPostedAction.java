/*
 * Callback run after a comment is posted from the editor that CommentDialogAction opened. It
 * raises the feed's stored comment count and posts a Commented event on the event bus. It then
 * rewrites the activity's comment counter text from that count and, when the posted comment is not
 * null, launches a coroutine that inserts it.
 */
package app.comment.delete;

import android.widget.TextView;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.local.db.entities.CommentBase;
import com.iqiyi.flag.data.model.Feed;

import app.passport.helper.PassportUtilsKt;
import app.eventbus.ViewIds;
import app.flag.state.FeedPayloadState;
import app.common.util.AppUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import event.dispatch.EventBus;

import java.util.Arrays;

public final class CommentPostedAction extends Lambda implements Function1 {
    public final CommentDialogAction owner;

    public CommentPostedAction(CommentDialogAction owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object o) {
        CommentBase comment = (CommentBase) o;
        Feed.Statistics statistics = owner.feed.getStatistics();
        // A feed without statistics keeps no count; otherwise the stored count grows by one, for
        // example from 4 to 5.
        if (statistics != null) {
            Feed.Statistics current = owner.feed.getStatistics();
            statistics.setCommentCount((current != null ? current.getCommentCount() : 0) + 1);
        }
        FeedPayloadState.Commented event = new FeedPayloadState.Commented(owner.activity, owner.feed);
        EventBus.getDefault().post(event);
        TextView view = (TextView) owner.activity.findViewById(ViewIds.tv_comment);
        Intrinsics.checkExpressionValueIsNotNull(view, "tv_comment");
        String format = owner.activity.getString(R.string.feed_comment_count);
        Intrinsics.checkExpressionValueIsNotNull(format, "getString(R.string.feed_comment_count)");
        Object[] args = new Object[1];
        Feed.Statistics updated = owner.feed.getStatistics();
        // Missing statistics render as zero, so the counter text is formatted with 0 instead of
        // failing.
        args[0] = updated != null ? Integer.valueOf(updated.getCommentCount()) : Integer.valueOf(0);
        String text = String.format(format, Arrays.copyOf(args, args.length));
        Intrinsics.checkExpressionValueIsNotNull(text, "java.lang.String.format(format, *args)");
        view.setText(AppUtilsKt.commentCountStyle(text));
        // A null comment skips the insert coroutine, but the count and counter text above are
        // still updated.
        if (comment != null) {
            PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> CommentInsertCoroutineKt.commentInsertCoroutine(comment, this, continuation));
        }
        return Unit.INSTANCE;
    }
}
