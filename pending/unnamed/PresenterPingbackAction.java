package unnamed;

import app.core.main.base.stats.JClickPingbackModel;
import app.bulletin.detail.BaseXInteractionActivity;
import app.common.util.AppUtilsKt;

import g.g.a.Function0;
import g.g.b.Intrinsics;
import g.g.b.Lambda;
import g.Unit;

/**
 * Index 0 deletes through the presenter and then sends a click stat; index 1 only sends one. Both
 * use block3 "dynadel_blk" and differ in rseat: "del_dyna" for delete, "cancel_click" for cancel.
 */
public final class PresenterPingbackAction extends Lambda implements Function0 {
    public final int index;
    public final Object presenter;

    @Override
    public final Object invoke() {
        JClickPingbackModel invoke;
        switch (this.index) {
            case 0:
                ((BaseXInteractionActivity) this.presenter).getViewController2().delete();
                // The delete runs first, so the stat is sent only after delete() returns without
                // throwing.
                invoke = JClickPingbackModel.obtain();
                invoke.rpage = ((BaseXInteractionActivity) this.presenter).getPageStats().getRpage();
                invoke.block3 = "dynadel_blk";
                invoke.rseat = "del_dyna";
                Intrinsics.a(invoke, "JClickPingbackModel.obta…atsConsts.RSeat.DEL_DYNA)");
                // Applied before send() so the hash is part of what is sent.
                AppUtilsKt.applyActivityHash(invoke, (BaseXInteractionActivity) this.presenter);
                invoke.send();
                return Unit.INSTANCE;
            case 1:
                invoke = JClickPingbackModel.obtain();
                invoke.rpage = ((BaseXInteractionActivity) this.presenter).getPageStats().getRpage();
                invoke.block3 = "dynadel_blk";
                invoke.rseat = "cancel_click";
                Intrinsics.a(invoke, "JClickPingbackModel.obta…onsts.RSeat.CANCEL_CLICK)");
                AppUtilsKt.applyActivityHash(invoke, (BaseXInteractionActivity) this.presenter);
                invoke.send();
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }

    public PresenterPingbackAction(int i, Object obj) {
        super(0);
        this.index = i;
        this.presenter = obj;
    }
}
