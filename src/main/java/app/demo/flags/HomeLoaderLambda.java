/*
 * Function0 that launches a coroutine on each invoke, with an empty context and default start. The
 * coroutine runs the action that homeLaunchAction builds from this lambda, whose activity field
 * holds the DemoHomeActivity, and invoke returns whatever launchCoroutine returns.
 */
package app.demo.flags;

import app.passport.helper.PassportUtilsKt;

import com.iqiyi.flag.demo.DemoHomeActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineStart;

public final class HomeLoaderLambda extends Lambda implements Function0 {
    public final DemoHomeActivity activity;

    public HomeLoaderLambda(DemoHomeActivity demoHomeActivity) {
        super(0);
        this.activity = demoHomeActivity;
    }

    @Override
    public Object invoke() {
        return PassportUtilsKt.launchCoroutine(EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, HomeLaunchActionKt.homeLaunchAction(this));
    }
}
