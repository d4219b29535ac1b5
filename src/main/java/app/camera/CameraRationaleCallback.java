/*
 * Ignores its argument and shows the camera rationale text, fixed at construction, in the
 * activity's rationale dialog with a null second argument.
 */
package app.camera;

import app.ui.base.BaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CameraRationaleCallback extends Lambda<Unit> implements Function1<Object, Unit> {
    public final BaseActivity activity;
    public final String cameraRationale;

    public CameraRationaleCallback(BaseActivity activity, String cameraRationale) {
        super(1);
        this.activity = activity;
        this.cameraRationale = cameraRationale;
    }

    @Override
    public Unit invoke(Object it) {
        activity.showRationaleDialog(cameraRationale, null);
        return Unit.INSTANCE;
    }
}
