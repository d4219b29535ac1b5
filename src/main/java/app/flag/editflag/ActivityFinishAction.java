/*
 * Zero-argument action bound to one edit-flag activity; invoking it finishes that activity and
 * returns Unit.
 */
package app.flag.editflag;

import com.iqiyi.flag.editflag.EditFlagActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityFinishAction extends Lambda implements Function0 {
    public final EditFlagActivity activity;

    public ActivityFinishAction(EditFlagActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
