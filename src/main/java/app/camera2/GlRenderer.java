package app.camera2;

import e.k.i.logging.LevelLogger;
import android.opengl.GLSurfaceView;

import com.iqiyi.videoar.video_ar_sdk.ARSession;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONObject;

public class GlRenderer implements GLSurfaceView.Renderer
{
    public final ARSession session;

    public GlRenderer(ARSession session)
    {
        this.session = session;
    }

    // Impl:
    @Override
    public void onDrawFrame(GL10 unused)
    {
        // While paused, no frame is drawn and the fps counter does not advance.
        if(session.paused)
            return;

        session.updateFpsCounter();

        // The fps counter ticks even before the session is opened.
        if(session.opened)
            session.renderModule.drawFrame(false);
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height)
    {
        LevelLogger.info(session.TAG, "onSurfaceChanged");
        session.previewWasRunning = true;

        // A pending restart runs once: previewActive is cleared even when previewing is false.
        if(session.previewActive)
        {
            if(session.previewing)
                session.startPreview(session.previewPreset);
            session.previewActive = false;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        LevelLogger.info(session.TAG, "onSurfaceCreated");

        final int displayWidth = session.renderView.getWidth();
        final int displayHeight = session.renderView.getHeight();

        // A new GL context invalidates earlier GL objects, so previous state is torn down before
        // initialising.
        session.uninitializeGl();

        LevelLogger.info(session.TAG, "initializeGl call w " + displayWidth + " h " + displayHeight);
        JSONObject glSurfaceSize = new JSONObject();
        try
        {
            glSurfaceSize.put("w", displayWidth);
            glSurfaceSize.put("h", displayHeight);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        String renderRet = session.command("rm_initialize_gl", glSurfaceSize.toString());
        LevelLogger.info(session.TAG, "initializeGl with retvalue : " + renderRet);

        // The video size follows the view size read at creation, not the size passed to
        // onSurfaceChanged.
        session.videoWidth = displayWidth;
        session.videoHeight = displayHeight;
    }
}
