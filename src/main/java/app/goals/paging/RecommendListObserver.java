/*
 * Reacts to each goal-list load result by ending the matching refresh or load-more gesture and
 * updating the recycler adapter. The fragment's current page picks the path: page 0 is handled as
 * a full refresh and any later page as an append. A success carries a pair of start position and
 * item count, so only the new rows are announced. Other statuses and null results change nothing,
 * and every handled path reads views from the fragment's view, which must exist.
 */
package app.goals.paging;

import android.support.v7.widget.RecyclerView;

import app.eventbus.ViewIds;
import com.iqiyi.flag.app.view.LoadingView;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import android.arch.lifecycle.Observer;
import kotlin.Pair;

public final class RecommendListObserver<T> implements Observer<T> {
    public RecommendListObserver(PopularFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onChanged(Object o) {
        Resource<Pair<Integer, Integer>> resource = (Resource<Pair<Integer, Integer>>) o;
        if ((resource != null ? resource.getStatus() : null) == Status.SUCCESS) {
            // A first-page success stops the pull-to-refresh, hides the full-screen loader and
            // redraws every row.
            if (PopularFragment.getCurrentPage(fragment) == 0) {
                ((SmartRefreshLayout)fragment.getView().findViewById(ViewIds.srl_recommend_flag)).finishRefresh();
                ((LoadingView)fragment.getView().findViewById(ViewIds.lv_recommend_flag)).hideLoading();
                RecyclerView.Adapter adapter = PopularFragment.getAdapter(fragment);
                if (adapter != null) adapter.notifyDataSetChanged();
            } else {
                PopularFragment.setRefreshing(fragment, false);
                ((SmartRefreshLayout)fragment.getView().findViewById(ViewIds.srl_recommend_flag)).finishLoadMore();
                RecyclerView.Adapter adapter = PopularFragment.getAdapter(fragment);
                if (adapter != null) {
                    // Missing data falls back to a range of (0, 0); a pair (20, 10) announces rows
                    // 20 to 29 as inserted.
                    int start = (resource.getData() != null && resource.getData().getFirst() != null) ? resource.getData().getFirst(): 0;
                    int num = (resource.getData() != null && resource.getData().getSecond() != null) ? resource.getData().getSecond(): 0;
                    adapter.notifyItemRangeInserted(start, num);
                }
            }
        } else if ((resource != null ? resource.getStatus() : null) == Status.ERROR) {
            // On a first-page error the refresh ends as failed and the loader switches to its
            // error view; on later pages only the load-more footer ends as failed.
            if (PopularFragment.getCurrentPage(fragment) == 0) {
                ((SmartRefreshLayout)fragment.getView().findViewById(ViewIds.srl_recommend_flag)).finishRefresh(false);
                ((LoadingView)fragment.getView().findViewById(ViewIds.lv_recommend_flag)).showErrorStatus(null, 0);
            } else {
                PopularFragment.setRefreshing(fragment, false);
                ((SmartRefreshLayout)fragment.getView().findViewById(ViewIds.srl_recommend_flag)).finishLoadMore(false);
            }
        }
    }
    
    public final PopularFragment fragment;
}
