/*
 * When the end of the goal list is signalled, clears the fragment's refreshing flag and switches
 * the SmartRefreshLayout footer to its no-more-data state. The emitted value is ignored.
 */
package app.goals.paging;

import app.eventbus.ViewIds;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import android.arch.lifecycle.Observer;

public final class RefreshCompleteObserver<T> implements Observer<T> {
    public RefreshCompleteObserver(PopularFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onChanged(Object o) {
        Void it = (Void) o;
        PopularFragment.setRefreshing(fragment, false);
        ((SmartRefreshLayout)fragment.getView().findViewById(ViewIds.srl_recommend_flag)).finishLoadMoreWithNoMoreData();
    }
    
    public final PopularFragment fragment;
}
