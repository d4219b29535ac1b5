/*
 * Retry callback for the loading view that reloads through the fragment's refresh and always
 * returns true.
 */
package app.goals.paging;

import com.iqiyi.flag.app.view.LoadingView;

public final class RetryListener implements LoadingView.LoadingListener {
    public RetryListener(PopularFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean oneMoreTime() {
        fragment.refresh();
        return true;
    }
    
    public final PopularFragment fragment;
}
