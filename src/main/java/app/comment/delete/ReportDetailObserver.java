/*
 * Observer for a report result on the feed detail screen that shows its toasts through the
 * application-wide context rather than the activity. Success shows the report-success string.
 * Failure prefers the resource's own message and falls back to string resources.
 */
package app.comment.delete;

import android.arch.lifecycle.Observer;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.feed.FeedDetailActivity;

import app.passport.helper.PassportUtilsKt;
import flag.app.AppContext;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class ReportDetailObserver<T> implements Observer<Resource<? extends Unit>> {
    public final FeedDetailActivity activity;

    public ReportDetailObserver(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource<? extends Unit> res) {
        String message;
        Status status = res != null ? res.getStatus() : null;
        AppContext context;
        if (status == Status.SUCCESS) {
            context = AppContext.instance;
            message = this.activity.getString(R.string.feed_report_success);
            Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.feed_report_success)");
            PassportUtilsKt.showToast(context, message, null);
            return;
        }
        String resultMessage = res != null ? res.getMessage() : null;
        // An empty message selects the delete-failure string, while a non-empty message is shown
        // as given.
        if (Intrinsics.areEqual(resultMessage, "")) {
            message = this.activity.getString(R.string.feed_delete_fail);
        } else if (res != null) {
            message = res.getMessage();
        } else {
            message = null;
        }
        context = AppContext.instance;
        // A null message, which comes from a null resource or a resource without a message, falls
        // back to the report-failure string.
        if (message == null) {
            message = this.activity.getString(R.string.feed_report_fail);
            Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.feed_report_fail)");
        }
        PassportUtilsKt.showToast(context, message, null);
    }
}
