/*
 * Forwards a progress value from the player to the activity's finishPlayStats, converting the
 * Number argument to long and adding the tag given at construction.
 */
package app.bulletin.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SeekAction extends Lambda implements Function1 {

    public final BaseXInteractionActivity activity;
    public final String tag;

    @Override
    public Object invoke(Object value) {
        long progress = ((Number) value).longValue();
        activity.finishPlayStats(progress, tag);
        return Unit.INSTANCE;
    }

    public SeekAction(BaseXInteractionActivity activity, String tag) {
        super(1);
        this.activity = activity;
        this.tag = tag;
    }
}
