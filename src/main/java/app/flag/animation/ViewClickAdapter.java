/*
 * Adapts a no-argument action into a one-argument function that takes the clicked View, so the
 * action can serve as a click handler.
 */
package app.flag.animation;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewClickAdapter extends Lambda implements Function1 {
    public final Function0 action;

    public ViewClickAdapter(Function0 action) {
        super(1);
        this.action = action;
    }

    @Override
    public Object invoke(Object it) {
        // The View is only null-checked; a null argument throws and the action does not run.
        if ((View) it == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }

        this.action.invoke();
        return Unit.INSTANCE;
    }
}
