package app.feed.ui;

import com.iqiyi.flag.app.view.LoadingView;

public final class LoadingRetryListener implements LoadingView.LoadingListener {
    public final BaseProfileFeedFragment owner;

    public LoadingRetryListener(BaseProfileFeedFragment baseProfileFeedFragment) {
        this.owner = baseProfileFeedFragment;
    }

    @Override
    public boolean onRetry() {
        BaseProfileFeedFragment.refreshData$default(this.owner, null, 1, null);
        return true;
    }
}
