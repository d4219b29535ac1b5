/*
 * Shared no-argument action that does nothing and returns Unit. It serves where a callback is
 * required but no work is wanted, such as the cancel dialog's negative button.
 */
package app.dailytask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyAction extends Lambda implements Function0 {

    public static final EmptyAction instance;

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

    static {
        instance = new EmptyAction();
    }

    public EmptyAction() {
        super(0);
    }
}
