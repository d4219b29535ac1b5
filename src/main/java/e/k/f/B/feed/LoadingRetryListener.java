/*
 * Retry handler for the end page's loading view: each retry asks the holder's interaction
 * listener, if still reachable, to load the detail again, and always returns true.
 */
package e.k.f.B.feed;

import com.iqiyi.flag.app.view.LoadingView;

import app.bulletin.detail.InteractionListener;

public final class LoadingRetryListener implements LoadingView.LoadingListener {
    public final RankEndViewHolder holder;

    public LoadingRetryListener(RankEndViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean oneMoreTime() {
        InteractionListener interaction = ((InteractionListener)RankEndViewHolder.getFeedActionRef(this.holder).get());

        if (interaction != null) {
            interaction.loadDetail();
        }
        return true;
    }
}
