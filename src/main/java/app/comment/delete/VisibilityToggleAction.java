/*
 * Menu choice handler for the feed info screen. Choice 0 opens the delete dialog when the flag
 * given at construction is set and the report dialog otherwise; every other choice does nothing.
 */
package app.comment.delete;

import com.iqiyi.flag.feed.FeedInfoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class VisibilityToggleAction extends Lambda implements Function1 {
    public final boolean myScrolling;
    public final FeedInfoActivity activity;

    @Override
    public Object invoke(Object which) {
        if (((Number) which).intValue() == 0) {
            if (this.myScrolling) {
                this.activity.showDeleteDialog();
            } else {
                this.activity.showReportDialog();
            }
        }

        return Unit.INSTANCE;
    }

    public VisibilityToggleAction(FeedInfoActivity activity, boolean myScrolling) {
        super(1);
        this.activity = activity;
        this.myScrolling = myScrolling;
    }
}
