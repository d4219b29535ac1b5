/*
 * Refresh listener for DemoSmartRefreshActivity. Each refresh event calls the activity's loadData,
 * and the RefreshLayout argument is not passed on.
 */
package app.demo.flags;

import com.iqiyi.flag.demo.DemoSmartRefreshActivity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class RefreshListener implements OnRefreshListener {
    public final DemoSmartRefreshActivity activity;

    public RefreshListener(DemoSmartRefreshActivity demoSmartRefreshActivity) {
        this.activity = demoSmartRefreshActivity;
    }

    @Override
    public final void onRefresh(@NotNull RefreshLayout refreshLayout) {
        // A null layout makes checkNotNullParameter throw before any data is requested.
        if (refreshLayout != null) {
            this.activity.loadData();
        } else {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
    }
}
