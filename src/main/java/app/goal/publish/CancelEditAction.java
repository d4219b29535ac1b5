/*
 * A no-argument callback for the cancel-edit dialog's cancel choice: it logs the click, starts a
 * refresh coroutine bound to the activity, then closes the activity without saving.
 */
package app.goal.publish;

import com.iqiyi.flag.publish.PublishActivity;

import app.passport.helper.PassportUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CancelEditAction extends Lambda<Unit> implements Function0<Unit> {
    public final PublishActivity activity;

    public CancelEditAction(PublishActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        activity.sendClickPingback("canceledit_blk", "cancel_click");
        // The coroutine is launched and not awaited, so finish() below runs at once.
        PassportUtilsKt.launchOnDispatcher(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new PublishRefreshCoroutine(scope, activity).run(cont));
        activity.finish();
        return Unit.INSTANCE;
    }
}
