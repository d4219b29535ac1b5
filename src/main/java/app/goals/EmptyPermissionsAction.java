/*
 * Shared singleton callback that takes a String array, rejects null through Intrinsics, and
 * otherwise only returns Unit.
 */
package app.goals;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmptyPermissionsAction extends Lambda<Unit> implements Function1<Object, Unit> {
    public static final EmptyPermissionsAction INSTANCE;

    @Override
    public Unit invoke(Object o) {
        String[] it = (String[]) o;
        // A null array makes checkNotNullParameter throw, so the following throw null is never
        // reached.
        if (it == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        } else {
            return Unit.INSTANCE;
        }
    }

    public EmptyPermissionsAction() {
        super(1);
    }

    static {
        EmptyPermissionsAction instance = new EmptyPermissionsAction();
        INSTANCE = instance;
    }
}
