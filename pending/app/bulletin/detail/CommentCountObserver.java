package app.bulletin.detail;

import android.arch.lifecycle.Observer;
import android.widget.TextView;

import com.iqiyi.flag.data.model.Feed;

import app.eventbus.ViewIds;
import app.comment.CommentSheetDialog;
import app.ui.job.FormatUtilsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Pushes a new comment count to the current feed's statistics, the count label and the comment
 * sheet.
 */
public final class CommentCountObserver<T> implements Observer {
    public final BaseXInteractionActivity activity;

    public CommentCountObserver(BaseXInteractionActivity baseXInteractionActivity) {
        this.activity = baseXInteractionActivity;
    }

    @Override
    public void onChanged(Object obj) {
        int i;
        Integer num = (Integer) obj;
        Feed currentFeed = this.activity.getViewController().currentFeed;
        if (currentFeed != null) {
            Feed.Statistics statistics = currentFeed.getStatistics();
            if (statistics != null) {
                // A null count is stored as 0 here but is passed to the formatter unchanged.
                if (num != null) {
                    i = num.intValue();
                } else {
                    i = 0;
                }
                statistics.setCommentCount(i);
            }
        }
        TextView textView = (TextView) this.activity.findCachedViewById(ViewIds.tv_comment_count);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_comment_count");
        textView.setText(FormatUtilsKt.formatCountWithDefaults(num, null, false, 3));
        CommentSheetDialog feedInteraction = BaseXInteractionActivity.getFeedInteraction(this.activity);
        if (feedInteraction != null) {
            // The sheet also receives 0 for a null count.
            if (num == null) {
                num = 0;
            }
            feedInteraction.commentCount = num.intValue();
            feedInteraction.updateCommentCount();
        }
    }
}
