/*
 * Load-more listener for DemoSmartRefreshActivity. Each load-more event calls the activity's
 * loadMoreData, and the RefreshLayout argument is not passed on.
 */
package app.demo.flags;

import com.iqiyi.flag.demo.DemoSmartRefreshActivity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class LoadMoreListener implements OnLoadMoreListener {
    public final DemoSmartRefreshActivity activity;

    public LoadMoreListener(DemoSmartRefreshActivity demoSmartRefreshActivity) {
        this.activity = demoSmartRefreshActivity;
    }

    @Override
    public final void onLoadMore(@NotNull RefreshLayout refreshLayout) {
        // A null layout makes checkNotNullParameter throw before any data is requested.
        if (refreshLayout != null) {
            this.activity.loadMoreData();
        } else {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
    }
}
