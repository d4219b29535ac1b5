/*
 * Queued by RefreshStateObserver after a successful load-more. It scrolls the feed list pager to
 * the controller's vertical player position, read when the runnable runs.
 */
package app.bulletin.detail;

import com.iqiyi.flag.app.view.NestedRecyclerPager;

import app.eventbus.ViewIds;

public final class RecyclerScrollRunnable implements Runnable {
    public final RefreshStateObserver owner;

    @Override
    public final void run() {
        ((NestedRecyclerPager) this.owner.activity.findViewById(ViewIds.rv_feed_list)).scrollToPosition(this.owner.activity.getViewController().playerPosition.getVPosition());
    }

    public RecyclerScrollRunnable(RefreshStateObserver refreshStateObserver) {
        this.owner = refreshStateObserver;
    }
}
