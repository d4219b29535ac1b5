package app.feed.ui;

import g.Unit;
import g.g.a.Function0;
import g.g.b.Lambda;

public final class DeleteLambda extends Lambda implements Function0 {
    public final DeleteClickListener owner;

    public DeleteLambda(DeleteClickListener owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        ProfileFeedViewModel viewModel = owner.holder.adapter.getViewModel();
        if (viewModel != null) {
            Long feedId = owner.feed.getFeedId();
            // Runs when deletion is confirmed. A null feed id is sent as 0.
            viewModel.loadFeed(feedId != null ? feedId.longValue() : 0L);
        }
        return Unit.INSTANCE;
    }
}
