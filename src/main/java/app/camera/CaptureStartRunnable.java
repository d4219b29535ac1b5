/*
 * Posts Unit to the view controller's video event; postValue lets this run from any thread.
 */
package app.camera;

import com.iqiyi.flag.media.capture.CameraActivity;

import kotlin.Unit;

public final class CaptureStartRunnable implements Runnable {
    public final CameraActivity activity;

    public CaptureStartRunnable(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.getViewController().getVideoEvent().postValue(Unit.INSTANCE);
    }

}
