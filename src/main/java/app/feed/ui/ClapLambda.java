/*
 * Callback handed to the clap login step; it reads the feed id, card position and clap image state
 * from its ClapClickListener and passes them to the fragment's FeedListViewModel.loadPage.
 */
package app.feed.ui;

import android.widget.ImageView;

import app.eventbus.ViewIds;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClapLambda extends Lambda implements Function0 {
    public final ClapClickListener owner;

    public ClapLambda(ClapClickListener owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        FeedListViewModel viewModel = owner.holder.adapter.getViewModel();
        if (viewModel != null) {
            Long feedId = owner.feed.getFeedId();
            long id = feedId != null ? feedId.longValue() : 0L;
            int position = owner.position;
            ImageView clapView = (ImageView) owner.view.findViewById(ViewIds.iv_clap);
            // The flag is the opposite of the clap image's current selected state, so a selected
            // image sends false and an unselected one true; a feed with no id is sent as 0.
            viewModel.loadPage(id, position, !clapView.isSelected());
        }
        return Unit.INSTANCE;
    }
}
