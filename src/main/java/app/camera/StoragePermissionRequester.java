/*
 * Asks the activity for READ_EXTERNAL_STORAGE and ignores its own argument. The request gets the
 * storage rationale string loaded fresh on each call, the given result callback, and a
 * MicRationaleRetryCallback built on this object. That callback reads micRationale from here,
 * which is why the Lazy and its property are kept.
 */
package app.camera;

import app.ui.base.BaseActivity;

import com.iqiyi.flag.R;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

public final class StoragePermissionRequester extends Lambda<Unit> implements Function1<Object, Unit> {
    public final BaseActivity activity;
    public final Function1 callback;
    public final Lazy micRationale;
    public final KProperty micRationaleProperty;

    public StoragePermissionRequester(BaseActivity activity, Function1 callback, Lazy micRationale, KProperty micRationaleProperty) {
        super(1);
        this.activity = activity;
        this.callback = callback;
        this.micRationale = micRationale;
        this.micRationaleProperty = micRationaleProperty;
    }

    @Override
    public Unit invoke(Object it) {
        String storageRationale = activity.getString(R.string.permission_rationale_read_external_storage);
        activity.requestPermission("android.permission.READ_EXTERNAL_STORAGE", storageRationale, callback, new MicRationaleRetryCallback(this), null, null);
        return Unit.INSTANCE;
    }
}
