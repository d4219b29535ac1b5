/*
 * Shared Intent configurator that changes nothing. It accepts any non-null Intent and returns
 * Unit, and a null argument is rejected by the Kotlin receiver check.
 */
package app.gallery.preview;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IntentNoOpFunction extends Lambda<Unit> implements Function1<Object, Unit> {
    /**
     * A single shared instance is enough because the function holds no state.
     */
    public static final IntentNoOpFunction INSTANCE = new IntentNoOpFunction();

    public IntentNoOpFunction() {
        super(1);
    }

    @Override
    public Unit invoke(Object value) {
        if ((Intent) value != null) {
            return Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(null, "$receiver");
        throw null;
    }
}
