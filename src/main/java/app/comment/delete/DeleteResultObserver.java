/*
 * LiveData observer for the result of deleting a feed. On success it shows a success toast, posts
 * a Removed event carrying the view controller's current feed, and finishes the activity. Any
 * other status, including a null resource, shows a failure toast and leaves the screen open.
 */
package app.comment.delete;

import android.app.Activity;
import android.arch.lifecycle.Observer;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.feed.FeedInfoActivity;

import app.passport.helper.PassportUtilsKt;
import app.flag.state.FeedPayloadState;
import kotlin.jvm.internal.Intrinsics;

import event.dispatch.EventBus;
import org.jetbrains.annotations.Nullable;

public final class DeleteResultObserver<T> implements Observer<Resource<? extends Boolean>> {
    public final FeedInfoActivity activity;

    public DeleteResultObserver(FeedInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource<? extends Boolean> res) {
        String message;
        Activity activity;
        // A null resource counts as failure, because its status reads as null rather than SUCCESS.
        if ((res != null ? res.getStatus() : null) == Status.SUCCESS) {
            activity = this.activity;
            message = activity.getString(R.string.feed_delete_success);
            Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.feed_delete_success)");
            PassportUtilsKt.showToast(activity, message, null);
            FeedInfoActivity host = this.activity;
            Feed feed = host.getViewController().feed;
            // The Removed event needs the feed, so a missing feed throws after the success toast
            // but before the event is posted and before the activity finishes.
            if (feed == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            FeedPayloadState.Removed event = new FeedPayloadState.Removed(host, feed);
            EventBus.getDefault().post(event);
            this.activity.finish();
            return;
        }
        activity = this.activity;
        message = activity.getString(R.string.feed_delete_fail);
        Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.feed_delete_fail)");
        PassportUtilsKt.showToast(activity, message, null);
    }
}
