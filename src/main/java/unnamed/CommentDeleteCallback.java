/*
 * Observer that reacts to the result of deleting an entry shown in a FeedInfoActivity, which is
 * its owner. Each update is a Pair whose first value marks success and whose second is an adapter
 * position. On success it lowers the feed's comment count by one, reformats the tv_comment header
 * from that count, updates the comment adapter and shows a done toast; on null or failed input it
 * only shows the fail toast. Kind 1 changes the row in place, while kind 0 removes it and also
 * posts a FeedPayloadState.Commented event.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.iqiyi.flag.R;
import com.iqiyi.flag.app.view.LoadingView;
import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.feed.FeedInfoActivity;

import java.util.Arrays;

import android.arch.lifecycle.Observer;
import app.common.util.AppUtilsKt;
import app.eventbus.ViewIds;
import app.flag.state.FeedPayloadState;
import app.passport.helper.PassportUtilsKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import event.dispatch.EventBus;

/**
 * The type parameter T is not used; onChanged casts its argument to Pair, so observed values must
 * be Pair instances or null.
 */
public final class CommentDeleteCallback<T> implements Observer<T> {
    public final int kind;
    public final Object owner;

    public CommentDeleteCallback(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        Pair pair;
        Feed feed;
        Feed feed2;
        Feed.Statistics statistics;
        Feed.Statistics statistics2;
        // Holds the count shown in the header; it stays 0 when the feed or its statistics are
        // null, so the header then shows a count of 0.
        int i = 0;
        String str3;
        String format;
        String string2;
        Activity activity;
        switch (this.kind) {
            case 1:
                // a reply was deleted
                pair = (Pair) obj;
                // A null pair or a false first value skips every update below and goes straight to
                // the fail toast.
                if (pair != null && ((Boolean) pair.getFirst()).booleanValue()) {
                    feed = ((FeedInfoActivity) this.owner).getViewController().feed;
                    if (feed != null) {
                        statistics = feed.getStatistics();
                        if (statistics != null) {
                            feed2 = ((FeedInfoActivity) this.owner).getViewController().feed;
                            // The count is read afresh and lowered by one with no floor: a count
                            // of 5 becomes 4, and a count of 0 becomes -1.
                            statistics.setCommentCount((feed2 != null && (statistics2 = feed2.getStatistics()) != null ? statistics2.getCommentCount() : 0) - 1);
                        }
                    }
                    TextView textView = (TextView) ((FeedInfoActivity) this.owner).getCachedView(ViewIds.tv_comment);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "tv_comment");
                    str3 = ((FeedInfoActivity) this.owner).getString(R.string.feed_comment_count);
                    Intrinsics.checkExpressionValueIsNotNull(str3, "getString(R.string.feed_comment_count)");
                    Object[] objArr = new Object[1];
                    feed2 = ((FeedInfoActivity) this.owner).getViewController().feed;
                    if (feed2 != null) {
                        statistics = feed2.getStatistics();
                        if (statistics != null) {
                            i = statistics.getCommentCount();
                        }
                    }
                    objArr[0] = Integer.valueOf(i);
                    // The feed_comment_count string is used as a format with the count as its
                    // single argument, then styled by commentCountStyle before it is set.
                    format = String.format(str3, Arrays.copyOf(objArr, objArr.length));
                    Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
                    textView.setText(AppUtilsKt.commentCountStyle(format));
                    // The pair's second value is the adapter position; the row there is redrawn
                    // rather than removed, so the list size stays the same.
                    int intValue = ((Number) pair.getSecond()).intValue();
                    RecyclerView.Adapter commentAdapter = ((FeedInfoActivity) this.owner).getCommentAdapter();
                    if (commentAdapter != null) {
                        commentAdapter.notifyItemChanged(intValue);
                    }
                    activity = (FeedInfoActivity) this.owner;
                    string2 = activity.getString(R.string.reply_delete_already);
                    Intrinsics.checkExpressionValueIsNotNull(string2, "getString(R.string.reply_delete_already)");
                } else {
                    activity = (FeedInfoActivity) this.owner;
                    string2 = activity.getString(R.string.comment_delete_fail);
                    Intrinsics.checkExpressionValueIsNotNull(string2, "getString(R.string.comment_delete_fail)");
                }
                // Both branches meet here, each having set activity and the message to show.
                PassportUtilsKt.showToast(activity, string2, null);
                return;
            case 0:
                // a comment was deleted
                pair = (Pair) obj;
                if (pair != null && ((Boolean) pair.getFirst()).booleanValue()) {
                    feed2 = ((FeedInfoActivity) this.owner).getViewController().feed;
                    if (feed2 != null) {
                        statistics = feed2.getStatistics();
                        if (statistics != null) {
                            feed = ((FeedInfoActivity) this.owner).getViewController().feed;
                            // Same decrement as the reply case: with a stored count of 3 the count
                            // becomes 2, and the header below shows 2.
                            statistics.setCommentCount((feed != null && (statistics2 = feed.getStatistics()) != null ? statistics2.getCommentCount() : 0) - 1);
                        }
                    }
                    TextView textView2 = (TextView) ((FeedInfoActivity) this.owner).getCachedView(ViewIds.tv_comment);
                    Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_comment");
                    str3 = ((FeedInfoActivity) this.owner).getString(R.string.feed_comment_count);
                    Intrinsics.checkExpressionValueIsNotNull(str3, "getString(R.string.feed_comment_count)");
                    Object[] objArr2 = new Object[1];
                    Feed feed3 = ((FeedInfoActivity) this.owner).getViewController().feed;
                    if (feed3 != null) {
                        statistics = feed3.getStatistics();
                        if (statistics != null) {
                            i = statistics.getCommentCount();
                        }
                    }
                    objArr2[0] = Integer.valueOf(i);
                    format = String.format(str3, Arrays.copyOf(objArr2, objArr2.length));
                    Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
                    textView2.setText(AppUtilsKt.commentCountStyle(format));
                    // When the view controller's comments list is empty, the loading_comment view
                    // is switched to its empty status, called with null and zero arguments.
                    if (((FeedInfoActivity) this.owner).getViewController().comments.isEmpty()) {
                        ((LoadingView) ((FeedInfoActivity) this.owner).getCachedView(ViewIds.loading_comment)).showEmptyStatus(null, 0, null);
                    }
                    RecyclerView.Adapter commentAdapter2 = ((FeedInfoActivity) this.owner).getCommentAdapter();
                    if (commentAdapter2 != null) {
                        // notifyItemRemoved shifts the rows after this position up by one, so the
                        // position must match the entry gone from the backing list.
                        commentAdapter2.notifyItemRemoved(((Number) pair.getSecond()).intValue());
                    }
                    FeedInfoActivity feedInfoActivity = (FeedInfoActivity) this.owner;
                    feed = feedInfoActivity.getViewController().feed;
                    // With no feed the method returns here, so neither the Commented event nor the
                    // success toast is shown.
                    if (feed == null) {
                        return;
                    }
                    // Posts a Commented update carrying this activity and the current feed, after
                    // the local count and list are updated.
                    EventBus.getDefault().post(new FeedPayloadState.Commented(feedInfoActivity, feed));
                    activity = (FeedInfoActivity) this.owner;
                    string2 = activity.getString(R.string.comment_delete_already);
                    Intrinsics.checkExpressionValueIsNotNull(string2, "getString(R.string.comment_delete_already)");
                } else {
                    activity = (FeedInfoActivity) this.owner;
                    string2 = activity.getString(R.string.comment_delete_fail);
                    Intrinsics.checkExpressionValueIsNotNull(string2, "getString(R.string.comment_delete_fail)");
                }
                PassportUtilsKt.showToast(activity, string2, null);
                return;
            // Only kinds 0 and 1 are handled; any other kind throws a NullPointerException.
            default:
                throw null;
        }
    }
}
