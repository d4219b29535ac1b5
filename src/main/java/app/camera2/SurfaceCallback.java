package app.camera2;

import e.k.i.logging.LevelLogger;
import android.view.SurfaceHolder;

import com.iqiyi.videoar.video_ar_sdk.ARSession;

/**
 * Creation and change are only logged.
 */
public class SurfaceCallback implements SurfaceHolder.Callback
{
    public final ARSession session;

    public SurfaceCallback(ARSession session)
    {
        this.session = session;
    }

    // Impl:
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        LevelLogger.info(session.TAG, "surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        LevelLogger.info(session.TAG, "surfaceCreated");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        LevelLogger.info(session.TAG, "surfaceDestroyed");
        // Only destruction changes state; GlRenderer.onSurfaceChanged sets this back to true.
        session.previewWasRunning = false;
    }
}
