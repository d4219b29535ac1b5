/*
 * One-argument action that sets the reminder flag on the owner's view controller to the value
 * fixed at construction.
 */
package app.flag.editflag;

import com.iqiyi.flag.editflag.EditFlagActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RemindToggleAction extends Lambda implements Function1 {
    public final CalendarPermissionListener owner;
    public final boolean enabled;

    public RemindToggleAction(CalendarPermissionListener owner, boolean enabled) {
        super(1);
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public Object invoke(Object it) {
        // The string-array argument is only null-checked; a null one throws and nothing is set.
        if ((String[]) it == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
        this.owner.getActivity().getViewController().setRemindEnabled(this.enabled);
        return Unit.INSTANCE;
    }
}
