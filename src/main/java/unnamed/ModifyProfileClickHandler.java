/*
 * Click listener for a ModifyProfileActivity that only sends events. Each variant sends one
 * EventPingback on myinfo_page in default_blk, with rseat nick_click for variant 0 and sign_click
 * for variant 1. It starts no navigation or edit of its own.
 */
package unnamed;

import android.view.View;

import app.common.util.AppUtilsKt;
import app.pingback.EventPingback;
import com.iqiyi.flag.profile.ModifyProfileActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ModifyProfileClickHandler implements View.OnClickListener {
    // Selects which of the merged listener bodies runs
    public final int variant;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int variant = this.variant;
        if (variant == 0) {
            EventPingback obtain = EventPingback.obtain();
            Intrinsics.checkExpressionValueIsNotNull(obtain, "EventPingback.obtain()");
            // The event is tagged with the activity's hash and sent at once; nothing else happens
            // on this click.
            AppUtilsKt.applyActivityHash(obtain, (ModifyProfileActivity) target);
            obtain.rpage = "myinfo_page";
            obtain.block3 = "default_blk";
            obtain.rseat = "nick_click";
            obtain.send();
            return;
        }
        // Any other variant throws a NullPointerException.
        if (variant != 1) {
            throw null;
        }
        EventPingback obtain2 = EventPingback.obtain();
        Intrinsics.checkExpressionValueIsNotNull(obtain2, "EventPingback.obtain()");
        AppUtilsKt.applyActivityHash(obtain2, (ModifyProfileActivity) target);
        obtain2.rpage = "myinfo_page";
        obtain2.block3 = "default_blk";
        obtain2.rseat = "sign_click";
        obtain2.send();
    }

    public ModifyProfileClickHandler(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }
}
