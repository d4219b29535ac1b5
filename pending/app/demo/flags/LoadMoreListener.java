package app.demo.flags;

import com.iqiyi.flag.demo.DemoSmartRefreshActivity;

import e.s.a.a.a.i_2;
import e.s.a.a.g.d_2;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Passes load-more events from the refresh layout to the activity's onLoadMore. It keeps a strong
 * reference to the activity.
 */
public final class LoadMoreListener implements d_2 {
    public final DemoSmartRefreshActivity activity;

    public LoadMoreListener(DemoSmartRefreshActivity demoSmartRefreshActivity) {
        this.activity = demoSmartRefreshActivity;
    }

    @Override
    public final void b(@NotNull i_2 refreshLayout) {
        // A null layout ends in throw null, and no load is requested.
        if (refreshLayout != null) {
            DemoSmartRefreshActivity.onLoadMore(this.activity);
        } else {
            Intrinsics.a("it");
            throw null;
        }
    }
}
