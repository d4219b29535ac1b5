/*
 * Observes the result of deleting a feed from a BaseProfileFeedFragment. A SUCCESS resource shows
 * a success toast when the activity is top of its task, then either switches the list to its empty
 * state or removes one row from the adapter. Any other status, a null resource included, shows a
 * failure toast.
 */
package app.feed.ui;

import android.support.v7.widget.RecyclerView;

import com.iqiyi.flag.R;
import com.iqiyi.flag.app.view.LoadingView;
import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;

import java.util.List;

import android.arch.lifecycle.Observer;
import app.common.util.AppUtilsKt;
import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;
import flag.app.AppContext;

public final class FeedDeleteObserver<T> implements Observer<T> {
    public final BaseProfileFeedFragment owner;

    public FeedDeleteObserver(BaseProfileFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        Resource resource = (Resource) o;
        if ((resource != null ? resource.getStatus() : null) == Status.SUCCESS) {
            android.support.v4.app.FragmentActivity activity = owner.getActivity();
            // The success toast is skipped when the fragment has no activity or its activity is
            // not top of the task, but the list is still updated.
            if (activity != null && AppUtilsKt.isTaskTop(activity)) {
                PassportUtilsKt.showToast(
                        AppContext.instance,
                        owner.getString(R.string.feed_delete_success), null);
            }
            FeedListViewModel viewModel = owner.getViewModel();
            List<Feed> feeds = viewModel != null ? viewModel.getFeeds() : null;
            if (feeds == null || feeds.isEmpty()) {
                ((LoadingView) owner.getView().findViewById(ViewIds.lv_feed_list)).showEmptyStatus(null, 0, null);
            } else {
                int position = 0;
                // The resource data is the removed row's position; a null value removes row 0.
                Integer data = (Integer) resource.getData();
                if (data != null) {
                    position = data;
                }
                RecyclerView.Adapter adapter = owner.getAdapter();
                if (adapter != null) {
                    adapter.notifyItemRemoved(position);
                }
            }
        } else {
            String message;
            // Message choice: an empty message or a null resource gives the feed_delete_fail text,
            // otherwise the resource's own message, and a null message also falls back to
            // feed_delete_fail.
            if ("".equals(resource != null ? resource.getMessage() : null)) {
                message = owner.getString(R.string.feed_delete_fail);
            } else if (resource != null) {
                message = resource.getMessage();
            } else {
                message = null;
            }
            if (message == null) {
                message = owner.getString(R.string.feed_delete_fail);
            }
            PassportUtilsKt.showToast(AppContext.instance, message, null);
        }
    }
}
