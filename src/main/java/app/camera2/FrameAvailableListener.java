package app.camera2;

import android.graphics.SurfaceTexture;

import com.iqiyi.videoar.video_ar_sdk.ARSession;

public class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener
{
    public final ARSession session;

    public FrameAvailableListener(ARSession session)
    {
        this.session = session;
    }

    // Impl:
    @Override
    public void onFrameAvailable(SurfaceTexture texture)
    {
        // Each new frame marks the render module ready and requests a redraw; a null module or
        // view skips that step.
        if(session.renderModule != null)
            session.renderModule.markFrameReady();

        if(session.renderView != null)
            session.renderView.requestRender();
    }
}
