/*
 * Reacts to a new comment count by writing it into the current feed's statistics, showing it
 * formatted in the comment count label and passing it to the activity's comment sheet when there
 * is one. A null count is stored and sent to the sheet as 0.
 */
package app.bulletin.detail;

import android.arch.lifecycle.Observer;
import android.widget.TextView;

import com.iqiyi.flag.data.model.Feed;

import app.eventbus.ViewIds;
import app.comment.CommentSheetDialog;
import app.ui.job.FormatUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CommentCountObserver<T> implements Observer<T> {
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
                if (num != null) {
                    i = num.intValue();
                } else {
                    i = 0;
                }
                statistics.setCommentCount(i);
            }
        }
        TextView textView = (TextView) this.activity.findViewById(ViewIds.tv_comment_count);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_comment_count");
        // The label gets the raw value, null included, so the formatting call decides how a null
        // count reads.
        textView.setText(FormatUtilsKt.formatCount$default(num, null, false, 3));
        CommentSheetDialog feedInteraction = this.activity.getCommentSheet();
        if (feedInteraction != null) {
            if (num == null) {
                num = 0;
            }
            feedInteraction.setCommentCount(num.intValue());
            // The count is stored on the sheet before the sheet is told to update.
            feedInteraction.updateCommentCount();
        }
    }
}
