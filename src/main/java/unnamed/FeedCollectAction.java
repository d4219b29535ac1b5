/*
 * Two no-argument menu actions for one feed in a profile feed list, chosen by index. Index 0 asks
 * the owning BaseProfileFeedFragment to show its delete dialog, and index 1 its report dialog.
 * Both use the feed held by the FeedMenuAction.
 */
package unnamed;

import app.feed.ui.BaseProfileFeedFragment;
import app.feed.ui.FeedMenuAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FeedCollectAction extends Lambda implements Function0 {
    public final int index;
    public final Object target;

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                BaseProfileFeedFragment fragment = ((FeedMenuAction) this.target).owner;
                Long feedId = ((FeedMenuAction) this.target).feed.getFeedId();
                // If the feed's id is null, the dialog still opens, with -1 passed in place of the
                // id.
                fragment.showDeleteDialog(feedId != null ? feedId.longValue() : -1);
                return Unit.INSTANCE;
            case 1:
                BaseProfileFeedFragment fragment2 = ((FeedMenuAction) this.target).owner;
                Long feedId2 = ((FeedMenuAction) this.target).feed.getFeedId();
                fragment2.showReportDialog(feedId2 != null ? feedId2.longValue() : -1);
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }

    public FeedCollectAction(int i, Object obj) {
        super(0);
        this.index = i;
        this.target = obj;
    }
}
