/*
 * One-argument action that turns the reminder switch off on the owner's activity. Its string-array
 * argument is only checked for null.
 */
package app.flag.editflag;

import android.widget.Switch;

import app.eventbus.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RemindSwitchResetAction extends Lambda implements Function1 {
    public final CalendarPermissionListener owner;

    public RemindSwitchResetAction(CalendarPermissionListener owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object it) {
        // A null argument throws before the switch is touched.
        if ((String[]) it == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }

        // The switch is fetched from the activity's cached views, and a missing view fails the
        // not-null check below.
        Switch sw_set_flag_remind = ((Switch) this.owner.getActivity().getCachedView(ViewIds.sw_set_flag_remind));
        Intrinsics.checkExpressionValueIsNotNull(sw_set_flag_remind, "sw_set_flag_remind");
        sw_set_flag_remind.setChecked(false);

        return Unit.INSTANCE;
    }
}
