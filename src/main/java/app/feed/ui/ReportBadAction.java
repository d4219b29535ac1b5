/*
 * Action for reporting one feed as bad. It first asks the fragment's view model, if present, to
 * run deleteFeed for the stored id, which launches a FeedActionSubmitter. It then sends an event
 * pingback with the owner's user id as the page, block "reportbad_blk" and seat "report_bad".
 */
package app.feed.ui;

import app.common.util.AppUtilsKt;
import app.pingback.EventPingback;

public final class ReportBadAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final BaseProfileFeedFragment owner;
    public final long feedId;

    public ReportBadAction(BaseProfileFeedFragment baseProfileFeedFragment, long j) {
        super(0);
        this.owner = baseProfileFeedFragment;
        this.feedId = j;
    }

    @Override
    public Object invoke() {
        FeedListViewModel viewModel = this.owner.getViewModel();
        if (viewModel != null) {
            viewModel.deleteFeed(this.feedId);
        }
        // The pingback is sent even when there is no view model and so no deleteFeed call was
        // made. The activity hash is attached after page, block and seat are set.
        EventPingback eventPingback = EventPingback.obtain();
        eventPingback.rpage = this.owner.getUserId();
        eventPingback.block3 = "reportbad_blk";
        eventPingback.rseat = "report_bad";
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(eventPingback, "EventPingback.obta…sConsts.RSeat.REPORT_BAD)");
        AppUtilsKt.applyActivityHash(eventPingback, this.owner.getActivity());
        eventPingback.send();
        return kotlin.Unit.INSTANCE;
    }
}
