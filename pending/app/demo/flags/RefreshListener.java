package app.demo.flags;

import com.iqiyi.flag.demo.DemoSmartRefreshActivity;

import e.s.a.a.a.i_2;
import e.s.a.a.g.b_2;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Passes refresh events from the refresh layout to the activity's onRefresh. It keeps a strong
 * reference to the activity.
 */
public final class RefreshListener implements b_2 {
    public final DemoSmartRefreshActivity activity;

    public RefreshListener(DemoSmartRefreshActivity demoSmartRefreshActivity) {
        this.activity = demoSmartRefreshActivity;
    }

    @Override
    public final void a(@NotNull i_2 refreshLayout) {
        // A null layout ends in throw null, and no refresh is requested.
        if (refreshLayout != null) {
            DemoSmartRefreshActivity.onRefresh(this.activity);
        } else {
            Intrinsics.a("it");
            throw null;
        }
    }
}
