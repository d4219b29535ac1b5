package app.camera2;

import android.opengl.GLES20;

import com.iqiyi.videoar.video_ar_sdk.RenderModule;

public class RenderFrameCallback implements RenderModule.FrameDrawer
{
    public final RenderModule renderModule;

    public RenderFrameCallback(RenderModule renderModule)
    {
        this.renderModule = renderModule;
    }

    // Impl:
    public void renderFrame()
    {
        // The viewport follows the recorder's video size, not the view size, so each frame fills
        // the encoded picture.
        GLES20.glViewport(0, 0, renderModule.recorder.videoWidth, renderModule.recorder.videoHeight);
        CameraController.GlUtils.checkGlError("glViewPort");

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // Uses the recorder's frame rate and orientation.
        RenderModule.renderFrame(renderModule, renderModule.recorder.frameRate, true, false, renderModule.recorder.orientation);
    }
}
