/*
 * A one-argument function that checks its string for null and otherwise ignores it. It then runs
 * the no-argument action held by a Kotlin Lazy, which builds the action on first access and
 * returns the same instance after that. The property reference is stored alongside.
 */
package app.music.player;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class LazyStringConsumer extends Lambda implements Function1 {

    @Override
    public Object invoke(Object value) {
        // Casts to String, so another type throws ClassCastException, and returns Unit as the
        // function result.
        this.invoke((String) value);
        return Unit.INSTANCE;
    }


    public final void invoke(@NotNull String it) {
        // A null string throws a NullPointerException naming "it" before the action runs.
        if (it == null) {
            Intrinsics.checkNotNullParameter(null, "it");
        }
        ((Function0) lazyAction.getValue()).invoke();
    }

    public LazyStringConsumer(Lazy lazyAction, KProperty property) {
        super(1);
        this.lazyAction = lazyAction;
        this.property = property;
    }

    public final Lazy lazyAction;
    public final KProperty property;
}
