/*
 * Runnable that either starts the AR preview through the presenter's delayed resume or resumes a
 * paused preview, based on the presenter's session, surface and pause flags.
 */
package app.ar;

import android.util.Log;

import com.iqiyi.jcapture.ARCameraPresenter;

public final class ResumeRunnable implements Runnable {
    public final ARCameraPresenter presenter;

    public ResumeRunnable(ARCameraPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        // A session that is not ready but has a ready surface is started from scratch, and the
        // paused check below is skipped; otherwise only a paused preview is resumed.
        if (!ARCameraPresenter.isSessionReady(presenter) && ARCameraPresenter.isSurfaceReady(presenter)) {
            Log.i("ARCameraPresenter", "startPreview in onResume");
            ARCameraPresenter.callResumeDelayed(presenter);
            return;
        }
        if (ARCameraPresenter.isPaused(presenter)) {
            ARCameraPresenter.callResumePreview(presenter);
        }
    }
}
