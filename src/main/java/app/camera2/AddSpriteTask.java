package app.camera2;

import com.iqiyi.videoar.video_ar_sdk.ARSession;
import com.iqiyi.videoar.video_ar_sdk.RenderModule;

import org.json.JSONObject;

public class AddSpriteTask implements Runnable
{
    public final ARSession session;
    public final int index;
    public final String path;

    public AddSpriteTask(ARSession session, int index, String path)
    {
        this.session = session;
        this.index = index;
        this.path = path;
    }

    // Impl:
    @Override
    public void run()
    {
        JSONObject param = new JSONObject();
        try
        {
            // E.g. index 2, path "a.png" gives {"index":2,"path":"a.png"}.
            param.put("index", index);
            param.put("path", path);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        final RenderModule renderModule = session.renderModule;
        renderModule.handleCommand("add_sprite", param.toString());

        // Waiters on renderModule are woken after the command, whatever it returned.
        synchronized(renderModule)
        {
            renderModule.notifyAll();
        }
    }
}
