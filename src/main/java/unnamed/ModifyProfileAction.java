/*
 * Handles the two buttons of the profile screen's leave-editing dialog on the
 * ModifyProfileActivity in receiver and returns Unit. Both build an event pingback tied to the
 * activity, with page myinfo_page and block canceledit_blk. Id 1 sends it with seat cancel_click
 * and leaves the screen open; id 0 sends it with seat sure_click and then finishes the activity.
 */
package unnamed;

import com.iqiyi.flag.profile.ModifyProfileActivity;

import app.common.util.AppUtilsKt;
import app.pingback.EventPingback;

// Actions of the leave-editing dialog of the profile screen: confirm (0) or cancel (1).
public final class ModifyProfileAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int id;
    public final Object receiver;

    public ModifyProfileAction(int i, Object obj) {
        super(0);
        this.id = i;
        this.receiver = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.id;
        if (i != 0) {
            if (i != 1) {
                // Ids other than 0 and 1 throw a NullPointerException.
                throw null;
            }
            ModifyProfileActivity modifyProfileActivity = (ModifyProfileActivity) this.receiver;
            EventPingback obtain = EventPingback.obtain();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(obtain, "EventPingback.obtain()");
            // The activity hash is applied first, then page, block and seat are filled in, and
            // send runs only after all fields are set.
            AppUtilsKt.applyActivityHash(obtain, modifyProfileActivity);
            EventPingback eventPingback = obtain;
            eventPingback.rpage = "myinfo_page";
            eventPingback.block3 = "canceledit_blk";
            eventPingback.rseat = "cancel_click";
            obtain.send();
        } else {
            ModifyProfileActivity modifyProfileActivity2 = (ModifyProfileActivity) this.receiver;
            EventPingback obtain2 = EventPingback.obtain();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(obtain2, "EventPingback.obtain()");
            AppUtilsKt.applyActivityHash(obtain2, modifyProfileActivity2);
            EventPingback eventPingback2 = obtain2;
            eventPingback2.rpage = "myinfo_page";
            eventPingback2.block3 = "canceledit_blk";
            eventPingback2.rseat = "sure_click";
            // The pingback is sent before finish, while the activity is still running.
            obtain2.send();
            ((ModifyProfileActivity) this.receiver).finish();
        }
        return kotlin.Unit.INSTANCE;
    }
}
