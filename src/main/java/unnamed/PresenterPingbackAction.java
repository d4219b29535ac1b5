/*
 * Two no-argument actions on a BaseXInteractionActivity. Index 0 launches a DeleteFeedCoroutine on
 * the activity's view controller and then sends a stat. Index 1 only sends a stat. Both stats
 * carry the rpage from the activity's page stats, block3 dynadel_blk and the activity hash. They
 * differ only in rseat: del_dyna or cancel_click.
 */
package unnamed;

import app.pingback.EventPingback;

import app.bulletin.detail.BaseXInteractionActivity;
import app.bulletin.detail.BaseXInteractionViewController;
import app.bulletin.detail.DeleteFeedCoroutine;
import app.passport.helper.PassportUtilsKt;
import app.common.util.AppUtilsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class PresenterPingbackAction extends Lambda implements Function0 {
    public final int index;
    public final Object presenter;

    @Override
    public final Object invoke() {
        EventPingback invoke;
        switch (this.index) {
            case 0:
                BaseXInteractionViewController controller = (BaseXInteractionViewController) ((BaseXInteractionActivity) this.presenter).getViewController();
                // launchDefault starts the coroutine with CoroutineStart.DEFAULT. The lambda
                // builds a new DeleteFeedCoroutine bound to the controller read just above.
                PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new DeleteFeedCoroutine(controller).invoke(cont));
                // The delete is started first; the stat is sent without waiting for its result.
                invoke = EventPingback.obtain();
                invoke.rpage = ((BaseXInteractionActivity) this.presenter).getPageStats().getRpage();
                invoke.block3 = "dynadel_blk";
                invoke.rseat = "del_dyna";
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(invoke, "EventPingback.obta…atsConsts.RSeat.DEL_DYNA)");
                // send is called last, after rpage, block3, rseat and the activity hash are all
                // set.
                AppUtilsKt.applyActivityHash(invoke, (BaseXInteractionActivity) this.presenter);
                invoke.send();
                return Unit.INSTANCE;
            case 1:
                invoke = EventPingback.obtain();
                invoke.rpage = ((BaseXInteractionActivity) this.presenter).getPageStats().getRpage();
                invoke.block3 = "dynadel_blk";
                // Index 1 sends the same event with only rseat changed, and starts no coroutine.
                invoke.rseat = "cancel_click";
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(invoke, "EventPingback.obta…onsts.RSeat.CANCEL_CLICK)");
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
