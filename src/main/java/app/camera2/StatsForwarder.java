package app.camera2;

import com.iqiyi.videoar.video_ar_sdk.ARSession;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsForwarder implements CameraController.EventListener
{
    public final ARSession session;

    public StatsForwarder(ARSession session)
    {
        this.session = session;
    }

    // Impl:
    public void onStats(String statsJson)
    {
        try
        {
            JSONObject json = new JSONObject(statsJson);
            if(json.has("event"))
            {
                String eventName = json.getString("event");
                // camera_changed first updates the render layout. Every message, parseable or not,
                // is then forwarded, so session.callback must not be null.
                if(eventName.equals("camera_changed"))
                    session.updateRenderLayout();
            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }

        session.callback.OnStats(statsJson);
    }
}
