/*
 * Reacts to feed list load results in a BaseProfileFeedFragment, splitting on whether the
 * fragment's page number is 0 (refresh) or not (load-more). A successful refresh posts EmptyTag,
 * may release the player, ends the refresh, picks the empty or content view and redraws the whole
 * adapter. A successful load-more ends the load and inserts only the new rows. Both success paths
 * schedule RefreshTaskRunnable. ERROR ends the refresh or load-more as failed; any other status,
 * or a null resource, changes nothing.
 */
package app.feed.ui;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import com.iqiyi.flag.app.view.LoadingView;
import com.iqiyi.flag.data.local.db.entities.PublishEntity;
import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import android.arch.lifecycle.Observer;
import app.eventbus.ViewIds;
import app.flag.state.EmptyTag;
import app.flag.state.IntTag;
import kotlin.Pair;
import event.dispatch.EventBus;

public final class FeedListLoadObserver<T> implements Observer<T> {
    public final BaseProfileFeedFragment owner;

    public FeedListLoadObserver(BaseProfileFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        Resource resource = (Resource) o;
        Status status = resource != null ? resource.getStatus() : null;
        int count = 0;
        if (status == Status.SUCCESS) {
            if (owner.getPageNumber() == 0) {
                EmptyTag emptyTag = new EmptyTag(owner.getViewModel());
                EventBus.getDefault().post(emptyTag);
                // The loading flag is cleared and the player released only when the flag is set;
                // if it is already false this step is skipped.
                if (owner.getLoading()) {
                    owner.setLoading(false);
                    owner.releasePlayer();
                }
                // 取消刷新状态
                ((SmartRefreshLayout) owner.getView().findViewById(ViewIds.srl_profile_feed)).finishRefresh();
                FeedListViewModel viewModel = owner.getViewModel();
                List<Feed> feeds = viewModel != null ? viewModel.getFeeds() : null;
                boolean showEmpty = false;
                // The empty view needs both lists empty: with no feeds but at least one publish
                // entity, the content view is still shown.
                if (feeds == null || feeds.isEmpty()) {
                    FeedListViewModel publishViewModel = owner.getViewModel();
                    List<PublishEntity> publishEntities = publishViewModel != null ? publishViewModel.getPublishEntities() : null;
                    showEmpty = publishEntities == null || publishEntities.isEmpty();
                }
                if (showEmpty) {
                    // 加载空界面
                    ((LoadingView) owner.getView().findViewById(ViewIds.lv_feed_list)).showEmptyStatus(null, 0, null);
                } else {
                    ((LoadingView) owner.getView().findViewById(ViewIds.lv_feed_list)).hideLoading();
                    // IntTag carries the feed count, which is 0 when the view model or its feed
                    // list is null.
                    FeedListViewModel tagViewModel = owner.getViewModel();
                    FeedListViewModel sizeViewModel = owner.getViewModel();
                    if (sizeViewModel != null) {
                        List<Feed> list = sizeViewModel.getFeeds();
                        if (list != null) {
                            count = list.size();
                        }
                    }
                    IntTag intTag = new IntTag(tagViewModel, count);
                    EventBus.getDefault().post(intTag);
                }
                // On refresh the whole adapter is redrawn, whether the empty or the content view
                // was chosen.
                RecyclerView.Adapter adapter = owner.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                ((SmartRefreshLayout) owner.getView().findViewById(ViewIds.srl_profile_feed)).finishLoadMore();
                RecyclerView.Adapter adapter = owner.getAdapter();
                if (adapter != null) {
                    // Load-more data is a Pair of the first new feed index and the number of new
                    // feeds; a missing first value throws NullPointerException.
                    Pair data = (Pair) resource.getData();
                    Integer first = data != null ? (Integer) data.getFirst() : null;
                    if (first == null) {
                        throw new NullPointerException();
                    }
                    FeedListViewModel viewModel = owner.getViewModel();
                    if (viewModel != null) {
                        List<PublishEntity> list = viewModel.getPublishEntities();
                        if (list != null) {
                            count = list.size();
                        }
                    }
                    // Inserted rows are shifted by the publish entity count. For example, first
                    // 10, two publish entities and second 5 give notifyItemRangeInserted(12, 5).
                    int start = first + count;
                    int itemCount = ((Number) ((Pair) resource.getData()).getSecond()).intValue();
                    adapter.notifyItemRangeInserted(start, itemCount);
                }
            }

            // 如果有定时刷新feed任务，执行。
            // Runs 1000 ms later on a Handler bound to the current thread's looper. This
            // happens after both refresh and load-more.
            new Handler().postDelayed(new RefreshTaskRunnable(this), 1000 * 1);
        } else if ((resource != null ? resource.getStatus() : null) == Status.ERROR) {
            // An error on the first page shows the error status on the loading view; later pages
            // only end the load-more as failed and keep the rows already shown.
            if (owner.getPageNumber() == 0) {
                ((SmartRefreshLayout) owner.getView().findViewById(ViewIds.srl_profile_feed)).finishRefresh(false);
                ((LoadingView) owner.getView().findViewById(ViewIds.lv_feed_list)).showErrorStatus(null, 0);
            } else {
                ((SmartRefreshLayout) owner.getView().findViewById(ViewIds.srl_profile_feed)).finishLoadMore(false);
            }
        }
    }
}
