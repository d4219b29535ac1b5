/*
 * A shared zero-argument function that does nothing and returns Unit, for places that require a
 * callback but need no follow-up.
 */
package app.flag.goallist;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyUnitFunction extends Lambda implements Function0 {
    public static final EmptyUnitFunction instance = new EmptyUnitFunction();

    public EmptyUnitFunction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
