/*
 * A deferred action bound to one fragment and one feed id. When invoked, it passes the stored id
 * to the view model's loadFeed, which launches a FeedDeleter coroutine. If the fragment has no
 * view model, nothing happens.
 */
package app.feed.ui;

public final class FeedItemNotifier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final BaseProfileFeedFragment owner;
    public final long feedId;

    public FeedItemNotifier(BaseProfileFeedFragment baseProfileFeedFragment, long j) {
        super(0);
        this.owner = baseProfileFeedFragment;
        this.feedId = j;
    }

    @Override
    public Object invoke() {
        FeedListViewModel viewModel = this.owner.getViewModel();
        if (viewModel != null) {
            viewModel.loadFeed(this.feedId);
        }
        return kotlin.Unit.INSTANCE;
    }
}
