/*
 * Pull-to-refresh callback for a fragment's refresh layout. Each refresh gesture marks the
 * fragment as loading and then asks it to refresh its data with a null argument.
 */
package app.feed.ui;

import org.jetbrains.annotations.NotNull;

public final class FeedRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    public final BaseProfileFeedFragment owner;

    public FeedRefreshListener(@NotNull BaseProfileFeedFragment baseProfileFeedFragment) {
        this.owner = baseProfileFeedFragment;
    }

    @Override
    public final void onRefresh(@NotNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // The loading flag is set before refreshData is called. A null layout goes to throwNpe
        // instead, and neither step runs.
        if (refreshLayout != null) {
            this.owner.setLoading(true);
            this.owner.refreshData(null);
            return;
        }
        kotlin.jvm.internal.Intrinsics.throwNpe("it");
        throw null;
    }
}
