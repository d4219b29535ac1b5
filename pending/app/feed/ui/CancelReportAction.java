package app.feed.ui;

import app.common.util.AppUtilsKt;
import app.pingback.EventPingback;

public final class CancelReportAction extends g.g.b.j_2 implements g.g.a.a_2 {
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
        g.g.b.i_2.a((Object) eventPingback, "JClickPingbackModel.obta…onsts.RSeat.CANCEL_CLICK)");
        AppUtilsKt.applyActivityHash(eventPingback, this.owner.u());
        eventPingback.send();
        return g.p.a;
    }
}
