package app.camera2;

import com.iqiyi.videoar.video_ar_sdk.ARSession;
import com.iqiyi.videoar.video_ar_sdk.RenderModule;

import org.json.JSONObject;

public class RemoveSpriteTask implements Runnable
{
    public final ARSession session;
    public final int index;

    public RemoveSpriteTask(ARSession session, int index)
    {
        this.session = session;
        this.index = index;
    }

    // Impl:
    @Override
    public void run()
    {
        JSONObject param = new JSONObject();
        try
        {
            // E.g. index 3 gives {"index":3}.
            param.put("index", index);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        final RenderModule renderModule = session.renderModule;
        renderModule.handleCommand("remove_sprite", param.toString());

        // Waiters on renderModule are woken after the command, whatever it returned.
        synchronized(renderModule)
        {
            renderModule.notifyAll();
        }
    }
}
