/*
 * A no-argument callback for the delete-picture dialog's confirm choice, bound to the list
 * position of the item to remove.
 */
package app.goal.publish;

import com.iqiyi.flag.publish.PublishActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeletePicConfirmAction extends Lambda<Unit> implements Function0<Unit> {
    public final PublishActivity activity;
    /**
     * The position is fixed at construction and passed to removeMedia unchanged, so it must still
     * name the same item when the user confirms.
     */
    public final int position;

    public DeletePicConfirmAction(PublishActivity activity, int position) {
        super(0);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public Unit invoke() {
        activity.sendClickPingback("picdel_blk", "sure_click");
        activity.removeMedia(position);
        return Unit.INSTANCE;
    }
}
