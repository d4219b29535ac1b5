/*
 * The callback that StoragePermissionRequester hands to the storage request. It ignores its
 * argument and shows the requester's lazily resolved microphone rationale text in the activity's
 * rationale dialog.
 */
package app.camera;

import app.ui.base.BaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MicRationaleRetryCallback extends Lambda implements Function1 {
    public final StoragePermissionRequester holder;

    public MicRationaleRetryCallback(StoragePermissionRequester holder) {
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
