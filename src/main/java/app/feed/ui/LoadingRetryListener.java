/*
 * Retry handler for the loading view. Each retry asks the fragment to refresh with a null argument
 * and always returns true.
 */
package app.feed.ui;

import com.iqiyi.flag.app.view.LoadingView;

public final class LoadingRetryListener implements LoadingView.LoadingListener {
    public final BaseProfileFeedFragment owner;

    public LoadingRetryListener(BaseProfileFeedFragment baseProfileFeedFragment) {
        this.owner = baseProfileFeedFragment;
    }

    @Override
    public boolean oneMoreTime() {
        this.owner.refreshData(null);
        return true;
    }
}
