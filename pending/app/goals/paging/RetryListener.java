package app.goals.paging;

import com.iqiyi.flag.app.view.LoadingView;

public final class RetryListener implements LoadingView.OnRetryListener {
    public RetryListener(PopularFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onRetry() {
        fragment.refresh();
        return true;
    }
    
    public final PopularFragment fragment;
}
