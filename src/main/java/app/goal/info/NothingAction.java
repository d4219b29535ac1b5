/*
 * Stateless zero-argument function object whose invoke does nothing and returns Unit; because it
 * holds no state, its static INSTANCE can be shared.
 */
package app.goal.info;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NothingAction extends Lambda implements Function0 {
    public static final NothingAction INSTANCE = new NothingAction();

    public NothingAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
