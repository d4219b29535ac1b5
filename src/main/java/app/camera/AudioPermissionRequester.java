/*
 * Asks the activity for RECORD_AUDIO and ignores its own argument. The request gets the lazily
 * loaded microphone rationale text, the callback to run on the result, and a MicRationaleCallback
 * that shows the same text in a dialog.
 */
package app.camera;

import app.ui.base.BaseActivity;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

public final class AudioPermissionRequester extends Lambda<Unit> implements Function1<Object, Unit> {
    public final BaseActivity activity;
    public final Lazy micRationale;
    public final KProperty micRationaleProperty;
    public final Function1 callback;

    public AudioPermissionRequester(BaseActivity activity, Lazy micRationale, KProperty micRationaleProperty, Function1 callback) {
        super(1);
        this.activity = activity;
        this.micRationale = micRationale;
        this.micRationaleProperty = micRationaleProperty;
        this.callback = callback;
    }

    @Override
    public Unit invoke(Object it) {
        String rationale = (String) micRationale.getValue();
        // MicRationaleCallback reads micRationale back from this object, so both uses share one
        // Lazy and its cached value.
        activity.requestPermission("android.permission.RECORD_AUDIO", rationale, callback, new MicRationaleCallback(this), null, null);
        return Unit.INSTANCE;
    }
}
