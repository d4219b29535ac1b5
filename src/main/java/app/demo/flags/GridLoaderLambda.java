/*
 * Stateless Function0. Each invoke uses launchDefault with default start to launch a coroutine
 * that runs the action from getHomeWarmupAction, and returns whatever launchDefault returns.
 */
package app.demo.flags;

import app.passport.helper.PassportUtilsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineStart;

public final class GridLoaderLambda extends Lambda implements Function0 {
    public static final GridLoaderLambda INSTANCE = new GridLoaderLambda();

    public GridLoaderLambda() {
        super(0);
    }

    @Override
    public Object invoke() {
        return PassportUtilsKt.launchDefault(CoroutineStart.DEFAULT, HomeWarmupActionKt.getHomeWarmupAction());
    }
}
