/*
 * Observer for a report result on the feed info screen that shows its toasts through the activity
 * itself. A SUCCESS status shows the report-success string. Any other status, or a null resource,
 * shows the resource's message, with string fallbacks.
 */
package app.comment.delete;

import android.app.Activity;
import android.arch.lifecycle.Observer;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.feed.FeedInfoActivity;

import app.passport.helper.PassportUtilsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class ReportResultObserver<T> implements Observer<Resource<? extends Boolean>> {
    public final FeedInfoActivity activity;

    public ReportResultObserver(FeedInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource<? extends Boolean> res) {
        String message;
        Activity activity;
        if ((res != null ? res.getStatus() : null) == Status.SUCCESS) {
            activity = this.activity;
            message = activity.getString(R.string.feed_report_success);
            Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.feed_report_success)");
            PassportUtilsKt.showToast(activity, message, null);
            return;
        }
        CharSequence resultMessage = res != null ? res.getMessage() : null;
        // For example, a message of "" shows the delete-failure string, while "network error" is
        // shown word for word.
        if (Intrinsics.areEqual(resultMessage, "")) {
            message = this.activity.getString(R.string.feed_delete_fail);
        } else if (res != null) {
            message = res.getMessage();
        } else {
            message = null;
        }
        activity = this.activity;
        // Reached with null when the resource or its message is null, in which case the
        // report-failure string is used.
        if (message == null) {
            message = activity.getString(R.string.feed_report_fail);
            Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.feed_report_fail)");
        }
        PassportUtilsKt.showToast(activity, message, null);
    }
}
