/*
 * Fetches the CaptureOutput controller from the activity's CameraViewModel on every call; the view
 * model's class-keyed lookup decides whether the same instance comes back.
 */
package app.camera;

import com.iqiyi.flag.media.capture.CameraActivity;
import com.iqiyi.flag.media.capture.CameraViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CameraViewModelProvider extends Lambda<CaptureOutput> implements Function0<CaptureOutput> {
    public final CameraActivity activity;

    public CameraViewModelProvider(CameraActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public CaptureOutput invoke() {
        return (CaptureOutput) ((CameraViewModel) activity.getViewModel()).getController(CaptureOutput.class);
    }
}
