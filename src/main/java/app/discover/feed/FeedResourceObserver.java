/*
 * Reacts to a Resource that holds a user id. On SUCCESS it removes every feed by that user from
 * the view model's list, matched by FeedUserFilter, and then tells the adapter to redraw. Any
 * other status, or a null resource, does nothing.
 */
package app.discover.feed;

import android.arch.lifecycle.Observer;
import android.support.v7.widget.RecyclerView;

import app.feed.ui.FeedListViewModel;

import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FeedResourceObserver implements Observer<Resource<Long>> {
  public final FeedCardFragment fragment;

  public FeedResourceObserver(FeedCardFragment $outer) {
    this.fragment = $outer;
  }

  @Override
  public final void onChanged(Resource<Long> resource) {
    if ((resource != null ? resource.getStatus() : null) == Status.SUCCESS) {
      FeedListViewModel viewController = fragment.getViewModel();
      if (viewController != null) {
        List feeds = viewController.getFeeds();
        if (feeds != null) {
          // The list is changed in place, so the adapter is notified afterwards. A missing view
          // model or list skips the removal but still notifies.
          CollectionsKt.removeAll(feeds, new FeedUserFilter(resource));
        }
      }
      RecyclerView.Adapter presenter = fragment.getAdapter();
      if (presenter != null) {
        presenter.notifyDataSetChanged();
      }
    }
  }
}
