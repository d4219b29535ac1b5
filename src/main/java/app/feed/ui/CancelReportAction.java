/*
 * Records that the user cancelled the report-bad choice. Invoking it sends one event pingback with
 * the owner fragment's user id as the page, block "reportbad_blk" and seat "cancel_click", and it
 * changes no feed state.
 */
package app.feed.ui;

import app.common.util.AppUtilsKt;
import app.pingback.EventPingback;

public final class CancelReportAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final BaseProfileFeedFragment owner;

    public CancelReportAction(BaseProfileFeedFragment baseProfileFeedFragment) {
        super(0);
        this.owner = baseProfileFeedFragment;
    }

    @Override
    public Object invoke() {
        EventPingback eventPingback = EventPingback.obtain();
        eventPingback.rpage = this.owner.getUserId();
        eventPingback.block3 = "reportbad_blk";
        eventPingback.rseat = "cancel_click";
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(eventPingback, "EventPingback.obta…onsts.RSeat.CANCEL_CLICK)");
        // The activity hash is attached after page, block and seat are set and before send, so the
        // sent event carries all four values.
        AppUtilsKt.applyActivityHash(eventPingback, this.owner.getActivity());
        eventPingback.send();
        return kotlin.Unit.INSTANCE;
    }
}
