/*
 * The rationale callback of the microphone request built by AudioPermissionRequester. It ignores
 * its argument and shows the requester's microphone text, taken from the shared Lazy, in a dialog.
 */
package app.camera;

import app.ui.base.BaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MicRationaleCallback extends Lambda implements Function1 {
    public final AudioPermissionRequester holder;

    public MicRationaleCallback(AudioPermissionRequester holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public Object invoke(Object it) {
        String micRationale = (String) holder.micRationale.getValue();
        holder.activity.showRationaleDialog(micRationale, null);
        return Unit.INSTANCE;
    }
}
