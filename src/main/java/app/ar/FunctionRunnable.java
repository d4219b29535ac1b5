/*
 * Wraps a Kotlin no-argument function as a Runnable; run invokes it and throws if it returns null.
 */
package app.ar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionRunnable implements Runnable {
    public final Function0 function;

    public FunctionRunnable(Function0 function) {
        this.function = function;
    }

    @Override
    public final void run() {
        Object object = function.invoke();
        Intrinsics.checkExpressionValueIsNotNull(object, "invoke(...)");
    }
}
