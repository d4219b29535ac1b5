/*
 * One-argument callback that sets the view controller's remind flag to the enabled value captured
 * at construction. It reaches the activity through the RemindSwitchListener host.
 */
package flag.ui;

import com.iqiyi.flag.newflag.NewFlagActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SetRemindLambda extends Lambda implements Function1 {
    public final RemindSwitchListener host;
    public final boolean enabled;

    @Override
    public Object invoke(Object o) {
        // A null array throws through Kotlin's non-null check before any state changes; the
        // array's contents are never read.
        if ((String[]) o == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
        host.getActivity().getViewController().setRemindEnabled(enabled);
        return Unit.INSTANCE;
    }

    public SetRemindLambda(RemindSwitchListener host, boolean enabled) {
        super(1);
        this.host = host;
        this.enabled = enabled;
    }
}
