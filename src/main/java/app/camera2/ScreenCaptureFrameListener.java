package app.camera2;

import android.graphics.SurfaceTexture;

import com.iqiyi.videoar.video_ar_sdk.ScreenCaptureSession;

public class ScreenCaptureFrameListener implements SurfaceTexture.OnFrameAvailableListener
{
    public final ScreenCaptureSession session;

    public ScreenCaptureFrameListener(ScreenCaptureSession session)
    {
        this.session = session;
    }

    // Impl:
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture)
    {
        try
        {
            // The capture context is made current before the frame is marked and drawn; any error
            // is only printed.
            if(ScreenCaptureSession.getGlRenderer(session) != null)
            {
                ScreenCaptureSession.getGlRenderer(session).makeCurrent();

                ScreenCaptureSession.getRenderModule(session).markFrameReady();
                ScreenCaptureSession.getRenderModule(session).drawFrame(true);
            }
        }
        catch(Throwable th)
        {
            th.printStackTrace();
        }
    }
}
