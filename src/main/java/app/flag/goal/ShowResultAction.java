/*
 * Callback that takes a numeric result and keeps the share helper, goal, activity and url. For
 * each value, it starts ShareClickHandler on the default context with itself and the value as an
 * int.
 */
package app.flag.goal;

import android.app.Activity;

import app.passport.helper.PassportUtilsKt;

import com.iqiyi.flag.data.model.Goal2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowResultAction extends Lambda implements Function1 {
    public final GoalShareHelper helper;
    public final Goal2 goal;
    public final Activity activity;
    public final String url;

    @Override
    public Object invoke(Object value) {
        // The argument must be a Number; any other type throws ClassCastException here, before any
        // coroutine starts.
        int it = ((Number) value).intValue();
        PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new ShareClickHandler(this, it).handle(scope, cont));
        return Unit.INSTANCE;
    }

    public ShowResultAction(GoalShareHelper helper, Goal2 goal, Activity activity, String url) {
        super(1);
        this.helper = helper;
        this.goal = goal;
        this.activity = activity;
        this.url = url;
    }
}
