package app.camera2;

import e.k.i.logging.LevelLogger;
import android.graphics.SurfaceTexture;

import com.iqiyi.videoar.video_ar_sdk.ARSession;
import com.iqiyi.videoar.video_ar_sdk.RenderModule;

import org.json.JSONException;
import org.json.JSONObject;

public class RenderStatsHandler implements RenderModule.MessageListener
{
    public final ARSession session;

    public RenderStatsHandler(ARSession session)
    {
        this.session = session;
    }

    // Impl:
    public void onStats(String msg)
    {
        try
        {
            JSONObject stats = new JSONObject(msg);

            // preview_texture_changed restarts preview on the new texture and is not forwarded;
            // other messages go to the session callback.
            if(stats.has("preview_texture_changed"))
            {
                // Nothing happens when preview is not running.
                if(session.cameraController.isPreviewing())
                {
                    session.cameraController.stopPreview();

                    // The texture is fetched before startPreview, and the frame listener is bound
                    // to it afterwards.
                    SurfaceTexture surfaceTexture = session.renderModule.getSurfaceTexture();
                    boolean cameraOpenRet = session.startPreview(session.previewPreset);
                    LevelLogger.info(session.TAG, "StartPreview in OnStats with retvalue :" + cameraOpenRet);

                    session.bindFrameListener(surfaceTexture);
                }
            }
            else
            {
                if(session.callback != null)
                    session.callback.OnStats(msg);
            }
        }
        catch(JSONException e)
        {
            // Malformed messages are only printed, never forwarded.
            e.printStackTrace();
        }
    }
}
