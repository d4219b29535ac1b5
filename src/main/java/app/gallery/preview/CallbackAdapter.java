/*
 * Adapts a no-argument callback to a one-argument function. Any non-null argument, cast to String,
 * runs the wrapped callback and yields Unit. A null argument is rejected by the Kotlin parameter
 * check, so the callback does not run.
 */
package app.gallery.preview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CallbackAdapter extends Lambda implements Function1 {

    public final Function0 callback;

    public CallbackAdapter(Function0 callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object value) {
        if ((String) value != null) {
            this.callback.invoke();
            return Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }
}
