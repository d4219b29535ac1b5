/*
 * One-argument callback that unchecks the activity's remind switch, which it reaches through the
 * RemindSwitchListener host.
 */
package flag.ui;

import android.widget.Switch;

import app.eventbus.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UncheckRemindLambda extends Lambda implements Function1 {
    public final RemindSwitchListener host;

    @Override
    public Object invoke(Object o) {
        // A null argument throws through Kotlin's non-null check and leaves the switch unchanged;
        // the array's contents are never read.
        if ((String[]) o == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
        Switch s = (Switch) host.getActivity().getCachedView(ViewIds.sw_set_flag_remind);
        Intrinsics.checkExpressionValueIsNotNull(s, "sw_set_flag_remind");
        // Only the widget is changed here; setRemindEnabled on the view controller is not called
        // by this callback.
        s.setChecked(false);
        return Unit.INSTANCE;
    }

    public UncheckRemindLambda(RemindSwitchListener host) {
        super(1);
        this.host = host;
    }
}
