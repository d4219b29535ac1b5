/*
 * Shared one-argument Kotlin function that ignores its argument and returns Unit, so callers can
 * pass a do-nothing callback without creating a new one each time.
 */
package app.comment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IgnoreArgAction extends Lambda implements Function1 {


    public final static IgnoreArgAction INSTANCE = new IgnoreArgAction();

    @Override
    public Object invoke(Object act) {
        return Unit.INSTANCE;
    }

    public IgnoreArgAction() {
        super(1);
    }
}
