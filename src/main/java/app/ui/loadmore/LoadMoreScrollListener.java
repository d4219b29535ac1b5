/*
 * Starts load-more from RecyclerView scroll events: when scrolling stops it may snap the layout to
 * the load-more offset, and while the list scrolls it may call autoRefresh. Both paths reach the
 * RefreshLoadLayout through the RefreshLoadCallback held as host, and the layout's pendingPosition
 * keeps one auto load per last visible position.
 */
package app.ui.loadmore;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.plugin.util.PluginUtils;
import app.ui.pinned.RefreshLoadCallback;
import app.ui.pinned.RefreshLoadLayout;
import ptr.core.PtrFrameLayout;
import ptr.core.TypedView;

public final class LoadMoreScrollListener extends  RecyclerView.OnScrollListener {
    /**
     * Cast to RefreshLoadCallback on every scroll event, so any other TypedView fails there with
     * ClassCastException.
     */
    public final TypedView host;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RefreshLoadCallback callback = (RefreshLoadCallback) host;
        if ((!callback.refreshLayout.isRefreshing()) && RefreshLoadLayout.isPullLoadEnable(callback.refreshLayout)) {
            View loadView = RefreshLoadLayout.getLoadView2(callback.refreshLayout);
            if (loadView != null) {
                // The snap happens only after scrolling has stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && RefreshLoadLayout.isTopReached(callback.refreshLayout) && (callback.refreshLayout.canPullUp())) {
                    // The snap runs only when the indicator's currentPosition is at or below
                    // invalidPosition; it animates over 200 ms to one pixel past
                    // -offsetToLoadMore, so an offsetToLoadMore of 120 gives -121.
                    if (RefreshLoadLayout.getScrollOffset(callback.refreshLayout) <= RefreshLoadLayout.getScrollInfoLast(callback.refreshLayout).invalidPosition) {
                        RefreshLoadLayout refreshLoadLayout = callback.refreshLayout;
                        refreshLoadLayout.smoothScrollTo(-RefreshLoadLayout.getScrollInfoTail(refreshLoadLayout).offsetToLoadMore - 1, 200);
                    }
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int lastTopPosition;
        lastTopPosition = PluginUtils.findFirstVisibleItemPosition2(recyclerView);
        int lastBottomPosition = PluginUtils.findLastVisibleItemPosition2(recyclerView);
        int childCount = lastBottomPosition - PluginUtils.findFirstVisibleItemPosition2(recyclerView) + 1;
        recyclerView.getLayoutManager().getItemCount();
        RefreshLoadCallback callback = (RefreshLoadCallback) host;
        if ((!callback.refreshLayout.isRefreshing()) && RefreshLoadLayout.isLoadingEnabled(callback.refreshLayout) && RefreshLoadLayout.isAutoLoadEnabled(callback.refreshLayout)) {
            View loadView = RefreshLoadLayout.getBottomView(callback.refreshLayout);
            if (loadView != null) {
                // A last visible position equal to pendingPosition blocks a repeat autoRefresh;
                // the status must also come before PTR_STATUS_LOADING in enum order.
                if ((callback.refreshLayout.getLastVisiblePosition() != RefreshLoadLayout.getPendingPosition(callback.refreshLayout)) && callback.refreshLayout.canLoadMore()) {
                    if (RefreshLoadLayout.getStatus2(callback.refreshLayout).ordinal() < PtrFrameLayout.PtrStatus.PTR_STATUS_LOADING.ordinal()) {
                        callback.refreshLayout.autoRefresh();
                        // lastTopPosition + childCount - 1 is the last visible position: first 4
                        // and last 9 give childCount 6, and 4 + 6 - 1 = 9.
                        RefreshLoadLayout.setPendingPosition(callback.refreshLayout, lastTopPosition + childCount - 1);
                    }
                }
            }
        }
    }

    public LoadMoreScrollListener(TypedView host) {
        this.host = host;
    }
}
