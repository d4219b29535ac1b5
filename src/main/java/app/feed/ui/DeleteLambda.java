/*
 * Delete confirmation callback that passes this feed's id to the fragment's
 * FeedListViewModel.loadFeed, sending 0 when the feed has no id and doing nothing when there is no
 * view model.
 */
package app.feed.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeleteLambda extends Lambda implements Function0 {
    public final DeleteClickListener owner;

    public DeleteLambda(DeleteClickListener owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        FeedListViewModel viewModel = owner.holder.adapter.getViewModel();
        if (viewModel != null) {
            Long feedId = owner.feed.getFeedId();
            viewModel.loadFeed(feedId != null ? feedId.longValue() : 0L);
        }
        return Unit.INSTANCE;
    }
}
