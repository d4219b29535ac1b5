/*
 * Runnable that starts the AR preview through the presenter's delayed resume when the session is
 * not yet ready.
 */
package app.ar;

import android.util.Log;

import com.iqiyi.jcapture.ARCameraPresenter;

public final class SurfaceCreatedRunnable implements Runnable {
    public final ARCameraPresenter presenter;

    public SurfaceCreatedRunnable(ARCameraPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        // Unlike ResumeRunnable, this does not check surface readiness or pause state.
        if (!ARCameraPresenter.isSessionReady(presenter)) {
            Log.i("ARCameraPresenter", "startPreview in surfaceCreated");
            ARCameraPresenter.callResumeDelayed(presenter);
        }
    }
}
