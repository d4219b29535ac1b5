/*
 * A no-argument callback for the delete-picture dialog's cancel choice; it only records a click
 * event and changes nothing, so the media list stays as it was.
 */
package app.goal.publish;

import com.iqiyi.flag.publish.PublishActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeletePicCancelAction extends Lambda<Unit> implements Function0<Unit> {
    public final PublishActivity activity;

    public DeletePicCancelAction(PublishActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        activity.sendClickPingback("picdel_blk", "cancel_click");
        return Unit.INSTANCE;
    }
}
