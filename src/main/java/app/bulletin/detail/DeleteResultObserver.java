/*
 * Handles the outcome of deleting a feed. On success it shows a toast and sets result -1
 * (Activity.RESULT_OK). It then finishes the screen if no feeds remain, or removes the deleted row
 * from the adapter and queues a FeedScrollRunnable. On failure it shows the result's message, or
 * the default failure text when the message is empty or null.
 */
package app.bulletin.detail;

import android.arch.lifecycle.Observer;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;

import flag.app.AppContext;
import app.passport.helper.PassportUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteResultObserver<T> implements Observer<T> {
    public final BaseXInteractionActivity activity;

    public DeleteResultObserver(BaseXInteractionActivity baseXInteractionActivity) {
        this.activity = baseXInteractionActivity;
    }

    @Override
    public void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        String message;
        if ((resource != null ? resource.getStatus() : null) == Status.SUCCESS) {
            AppContext app = AppContext.instance;
            String string = activity.getString(R.string.feed_delete_success);
            Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.feed_delete_success)");
            PassportUtilsKt.showToast(app, string, null);
            activity.setResult(-1);
            if (activity.getViewController().feeds.isEmpty()) {
                activity.finish();
            } else {
                Integer num = (Integer) resource.getData();
                // A null data index falls back to position 0; -1 (feed not in the list) removes no item.
                int intValue = num != null ? num.intValue() : 0;
                RecyclerView.Adapter feedAdapter = activity.getAdapter();
                if (feedAdapter != null && intValue >= 0) {
                    feedAdapter.notifyItemRemoved(intValue);
                }
                // The Handler queues the runnable behind the current message, so onSizeChanged
                // runs after this callback and the removal notice have returned.
                new Handler().post(new FeedScrollRunnable(this));
            }
        } else {
            // An empty message and a null message both end with the feed_delete_fail text, and any
            // other message is shown as it is.
            if (Intrinsics.areEqual(resource != null ? resource.getMessage() : null, "")) {
                message = activity.getString(R.string.feed_delete_fail);
            } else {
                message = resource != null ? resource.getMessage() : null;
            }
            AppContext app2 = AppContext.instance;
            if (message == null) {
                message = activity.getString(R.string.feed_delete_fail);
                Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.feed_delete_fail)");
            }
            PassportUtilsKt.showToast(app2, message, null);
        }
    }
}
