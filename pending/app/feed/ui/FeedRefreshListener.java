package app.feed.ui;

import org.jetbrains.annotations.NotNull;

public final class FeedRefreshListener implements e.s.a.a.g.d_2 {
    public final BaseProfileFeedFragment owner;

    public FeedRefreshListener(@NotNull BaseProfileFeedFragment baseProfileFeedFragment) {
        this.owner = baseProfileFeedFragment;
    }

    @Override
    public final void b(@NotNull e.s.a.a.a.i_2 refreshLayout) {
        if (refreshLayout != null) {
            // The loading flag is set before the refresh starts. A null layout ends in an
            // exception instead.
            BaseProfileFeedFragment.setLoading(this.owner, true);
            BaseProfileFeedFragment.refreshData$default(this.owner, null, 1, null);
            return;
        }
        g.g.b.i_2.a("it");
        throw null;
    }
}
