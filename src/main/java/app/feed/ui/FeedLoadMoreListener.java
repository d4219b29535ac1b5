/*
 * Load-more callback for a fragment's refresh layout. Each load-more gesture asks the fragment to
 * load the next data through loadMoreData.
 */
package app.feed.ui;

import org.jetbrains.annotations.NotNull;

public final class FeedLoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    public final BaseProfileFeedFragment owner;

    public FeedLoadMoreListener(@NotNull BaseProfileFeedFragment baseProfileFeedFragment) {
        this.owner = baseProfileFeedFragment;
    }

    @Override
    public final void onLoadMore(@NotNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // A null layout ends in throwNpe and nothing loads. Otherwise loading is handed to the
        // fragment's loadMoreData with no argument.
        if (refreshLayout != null) {
            this.owner.getViewModel();
            this.owner.loadMoreData();
            return;
        }
        kotlin.jvm.internal.Intrinsics.throwNpe("it");
        throw null;
    }
}
