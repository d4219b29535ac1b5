/*
 * Reacts to the feed detail load. On SUCCESS it hides the feed loading view, binds the feed and
 * restarts the comment list from offset 0. If a refresh is pending, it then runs and drops the
 * callback that LikeClickListener or ReloadClickListener may have stored. On ERROR it stops the
 * comment pull-to-refresh as failed and shows the empty or the error state, depending on the error
 * code.
 */
package app.comment.delete;

import android.arch.lifecycle.Observer;

import com.iqiyi.flag.app.view.LoadingView;
import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.feed.FeedInfoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.eventbus.ViewIds;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class FeedObserver<T> implements Observer<T> {

    @Override
    public void onChanged(Object resource) {
        Status status = resource == null ? null : ((Resource) resource).getStatus();
        if (status == Status.SUCCESS) {
            ((LoadingView) activity.findViewById(ViewIds.loading_feed)).hideLoading();
            FeedInfoActivity activity = this.activity;
            Object data = ((Resource) resource).getData();
            // A SUCCESS resource must carry a feed; a null payload throws a NullPointerException
            // before bindFeed runs.
            if (data == null) {
                Intrinsics.throwNpe();
            }

            activity.bindFeed((Feed) data);
            activity.setScrollOffset(0);
            FeedDetailViewModel viewModel = activity.getViewController();
            viewModel.reset();
            // The flag is cleared and the callback is set to null after it runs, so a deferred
            // action fires once per pending refresh.
            if (activity.getPendingRefresh()) {
                activity.setPendingRefresh(false);
                Function0 callback = activity.getOnLogoutCallback();
                if (callback != null) {
                    Unit result = (Unit) callback.invoke();
                }

                activity.setOnLogoutCallback((Function0) null);
            }
        }else{
            status = resource == null ? null : ((Resource) resource).getStatus();
            if (status == Status.ERROR) {
                ((SmartRefreshLayout) activity.findViewById(ViewIds.ptr_comment)).finishRefresh(false);
                if (Intrinsics.areEqual(((Resource) resource).getCode(), "F00004")) {
                    ((LoadingView) activity.findViewById(ViewIds.loading_feed)).showEmptyStatus(null, 0, null);
                    return;
                }
                ((LoadingView) activity.findViewById(ViewIds.loading_feed)).showErrorStatus(null, 0);
            }
        }
    }

    public FeedObserver(FeedInfoActivity activity) {
        this.activity = activity;
    }

    public final FeedInfoActivity activity;
}
