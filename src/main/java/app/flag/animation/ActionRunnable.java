/*
 * Wraps a no-argument Kotlin function so it can be run wherever a Runnable is expected.
 */
package app.flag.animation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActionRunnable implements Runnable {
    public final Function0 action;

    public ActionRunnable(Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // The action's result is discarded, but a null result fails the not-null check and throws.
        Intrinsics.checkExpressionValueIsNotNull(this.action.invoke(), "invoke(...)");
    }
}
