/*
 * A no-argument callback for the cancel-edit dialog's confirm choice: it logs the click, saves the
 * publish state through the activity, then closes it.
 */
package app.goal.publish;

import com.iqiyi.flag.publish.PublishActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConfirmCancelEditAction extends Lambda<Unit> implements Function0<Unit> {
    public final PublishActivity activity;

    public ConfirmCancelEditAction(PublishActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        activity.sendClickPingback("canceledit_blk", "sure_click");
        // This must run before finish() below.
        activity.savePublish(true);
        activity.finish();
        return Unit.INSTANCE;
    }
}
