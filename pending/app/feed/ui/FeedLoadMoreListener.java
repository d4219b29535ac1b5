package app.feed.ui;

import org.jetbrains.annotations.NotNull;

public final class FeedLoadMoreListener implements e.s.a.a.g.b_2 {
    public final BaseProfileFeedFragment owner;

    public FeedLoadMoreListener(@NotNull BaseProfileFeedFragment baseProfileFeedFragment) {
        this.owner = baseProfileFeedFragment;
    }

    @Override
    public final void a(@NotNull e.s.a.a.a.i_2 refreshLayout) {
        if (refreshLayout != null) {
            this.owner.getViewModel();
            BaseProfileFeedFragment.loadMoreData(this.owner);
            return;
        }
        g.g.b.i_2.a("it");
        throw null;
    }
}
