package app.goals.paging;

import android.support.v7.widget.RecyclerView;

import app.eventbus.ViewIds;
import com.iqiyi.flag.app.view.LoadingView;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import a.a.b.Observer;
import g.Pair;

public final class RecommendListObserver<T> implements Observer {
    public RecommendListObserver(PopularFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onChanged(Object o) {
        // The pair holds the first changed position and the number of new items, used for a ranged
        // update on later pages.
        Resource<Pair<Integer, Integer>> resource = (Resource<Pair<Integer, Integer>>) o;
        // A null resource, or any status other than SUCCESS or ERROR, is ignored.
        if ((resource != null ? resource.getStatus() : null) == Status.SUCCESS) {
            // Page 0 replaces the whole list, so the loading view is hidden and the entire adapter
            // is notified.
            if (PopularFragment.getCurrentPage(fragment) == 0) {
                ((SmartRefreshLayout)fragment.findCachedViewById(ViewIds.srl_recommend_flag)).c();
                ((LoadingView)fragment.findCachedViewById(ViewIds.lv_recommend_flag)).hideLoading();
                RecyclerView.a_2 adapter = PopularFragment.getAdapter(fragment);
                if (adapter != null) adapter.a_5.a();
            } else {
                PopularFragment.setRefreshing(fragment, false);
                ((SmartRefreshLayout)fragment.findCachedViewById(ViewIds.srl_recommend_flag)).a();
                RecyclerView.a_2 adapter = PopularFragment.getAdapter(fragment);
                if (adapter != null) {
                    // A missing pair or missing element becomes 0. With (20, 10), positions 20 to
                    // 29 are reported.
                    int start = (resource.getData() != null && resource.getData().first != null) ? resource.getData().first: 0;
                    int num = (resource.getData() != null && resource.getData().second != null) ? resource.getData().second: 0;
                    adapter.a_5.c(start, num);
                }
            }
        } else if ((resource != null ? resource.getStatus() : null) == Status.ERROR) {
            // On page 0 the loading view shows the error. On later pages only the refreshing flag
            // and the layout are reset.
            if (PopularFragment.getCurrentPage(fragment) == 0) {
                ((SmartRefreshLayout)fragment.findCachedViewById(ViewIds.srl_recommend_flag)).c(false);
                LoadingView.showErrorStatusWithDefaults$default((LoadingView)fragment.findCachedViewById(ViewIds.lv_recommend_flag), null, 0, 3);
            } else {
                PopularFragment.setRefreshing(fragment, false);
                ((SmartRefreshLayout)fragment.findCachedViewById(ViewIds.srl_recommend_flag)).b(false);
            }
        }
    }
    
    public final PopularFragment fragment;
}
