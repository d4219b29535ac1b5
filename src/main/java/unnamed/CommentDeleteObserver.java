/*
 * Observer that updates a BaseXInteractionActivity after a delete request finishes. It receives a
 * Pair whose first value is the success flag and whose second is a row position. Variant 1 handles
 * a deleted reply: it lowers the current feed's comment count, refreshes tv_comment_count and asks
 * the comment sheet to redraw that row. Variant 0 handles a deleted comment: it makes the same
 * count and label changes, then removes the row from the sheet's adapter and lowers the sheet's
 * own count. Both variants end with a success or failure toast.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import android.arch.lifecycle.Observer;
import app.bulletin.detail.BaseXInteractionActivity;
import app.comment.CommentSheetDialog;
import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;
import app.ui.job.FormatUtilsKt;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Feed;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class CommentDeleteObserver<T> implements Observer<T> {
    // Selects which of the merged observer bodies runs
    public final int variant;
    public final Object target;

    @Override
    public final void onChanged(Object obj) {
        int variant = this.variant;
        if (variant == 1) {
            Pair pair = (Pair) obj;
            String string;
            // A null pair is handled like a failed delete, so only the failure toast is shown and
            // no count changes.
            if (pair != null && ((Boolean) pair.getFirst()).booleanValue()) {
                Feed feed = ((BaseXInteractionActivity) target).getViewController().currentFeed;
                if (feed != null) {
                    Feed.Statistics statistics = feed.getStatistics();
                    if (statistics != null) {
                        Feed feed2 = ((BaseXInteractionActivity) target).getViewController().currentFeed;
                        Feed.Statistics statistics2;
                        // The new value is read again from the current feed, falling back to 0
                        // when the feed or its statistics are missing; for example, a comment
                        // count of 5 is written back as 4.
                        statistics.setCommentCount(((feed2 == null || (statistics2 = feed2.getStatistics()) == null) ? 0 : statistics2.getCommentCount()) - 1);
                    }
                }
                TextView textView = (TextView) ((BaseXInteractionActivity) target).getCachedView(ViewIds.tv_comment_count);
                Intrinsics.checkExpressionValueIsNotNull(textView, "tv_comment_count");
                Feed feed3 = ((BaseXInteractionActivity) target).getViewController().currentFeed;
                Feed.Statistics countStatistics;
                // The label shows the updated count, or whatever formatCount$default produces for
                // null when there is no feed or statistics.
                textView.setText(FormatUtilsKt.formatCount$default((feed3 == null || (countStatistics = feed3.getStatistics()) == null) ? null : Integer.valueOf(countStatistics.getCommentCount()), null, false, 3));
                // For a reply the row is kept: its position goes to the sheet's notifyItemChanged,
                // whereas variant 0 removes the row from the adapter.
                int intValue = ((Number) pair.getSecond()).intValue();
                CommentSheetDialog feedInteraction = ((BaseXInteractionActivity) target).getCommentSheet();
                if (feedInteraction != null) {
                    feedInteraction.notifyItemChanged(intValue);
                }
                string = ((BaseXInteractionActivity) target).getString(R.string.reply_delete_already);
                Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.reply_delete_already)");
            } else {
                string = ((BaseXInteractionActivity) target).getString(R.string.comment_delete_fail);
                Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.comment_delete_fail)");
            }
            // The toast is shown for both outcomes, after any count and list updates.
            PassportUtilsKt.showToast((BaseXInteractionActivity) target, string, null);
            return;
        }
        // Any variant other than 0 or 1 throws a NullPointerException.
        if (variant != 0) {
            throw null;
        }
        Pair pair = (Pair) obj;
        String string2;
        if (pair != null && ((Boolean) pair.getFirst()).booleanValue()) {
            Feed feed4 = ((BaseXInteractionActivity) target).getViewController().currentFeed;
            if (feed4 != null) {
                Feed.Statistics statistics3 = feed4.getStatistics();
                if (statistics3 != null) {
                    Feed feed5 = ((BaseXInteractionActivity) target).getViewController().currentFeed;
                    Feed.Statistics statistics4;
                    statistics3.setCommentCount(((feed5 == null || (statistics4 = feed5.getStatistics()) == null) ? 0 : statistics4.getCommentCount()) - 1);
                }
            }
            TextView textView2 = (TextView) ((BaseXInteractionActivity) target).getCachedView(ViewIds.tv_comment_count);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_comment_count");
            Feed feed6 = ((BaseXInteractionActivity) target).getViewController().currentFeed;
            Feed.Statistics statistics5;
            textView2.setText(FormatUtilsKt.formatCount$default((feed6 == null || (statistics5 = feed6.getStatistics()) == null) ? null : Integer.valueOf(statistics5.getCommentCount()), null, false, 3));
            // The sheet is fetched again before each step, so each step is skipped on its own when
            // no sheet exists.
            CommentSheetDialog feedInteraction2 = ((BaseXInteractionActivity) target).getCommentSheet();
            if (feedInteraction2 != null) {
                feedInteraction2.finishLoad(true);
            }
            CommentSheetDialog feedInteraction3 = ((BaseXInteractionActivity) target).getCommentSheet();
            if (feedInteraction3 != null) {
                int intValue2 = ((Number) pair.getSecond()).intValue();
                RecyclerView.Adapter commentAdapter = feedInteraction3.adapter;
                if (commentAdapter != null) {
                    // Exactly one item is removed at the Pair's position, so later rows move up by
                    // one; position 3 removes the fourth row.
                    commentAdapter.notifyItemRangeRemoved(intValue2, 1);
                }
                // The sheet's own count is lowered by one, matching the feed statistics change
                // above, and then updateCommentCount is called.
                feedInteraction3.setCommentCount(feedInteraction3.getCommentCount() - 1);
                feedInteraction3.updateCommentCount();
            }
            string2 = ((BaseXInteractionActivity) target).getString(R.string.comment_delete_already);
            Intrinsics.checkExpressionValueIsNotNull(string2, "getString(R.string.comment_delete_already)");
        } else {
            string2 = ((BaseXInteractionActivity) target).getString(R.string.comment_delete_fail);
            Intrinsics.checkExpressionValueIsNotNull(string2, "getString(R.string.comment_delete_fail)");
        }
        PassportUtilsKt.showToast((BaseXInteractionActivity) target, string2, null);
    }

    public CommentDeleteObserver(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }
}
