package app.camera2;

import e.k.i.logging.LevelLogger;
import com.iqiyi.iig.shai.detect.DetectionManager;
import com.iqiyi.videoar.video_ar_sdk.ARSession;

import org.json.JSONObject;

public class ChangeStickerTask implements Runnable
{
    public final ARSession session;

    public final String stickerPath;

    // out
    public final boolean[] successFlag;

    public ChangeStickerTask(ARSession session, String stickerPath, boolean[] successFlag)
    {
        this.session = session;
        this.stickerPath = stickerPath;
        this.successFlag = successFlag;
    }

    @Override
    public void run()
    {
        // Any current sticker is disabled before the new one is loaded.
        if(session.effectContent != null)
            session.command("rm_disable_sticker", "{}");

        JSONObject param = new JSONObject();
        try
        {
            param.put("zip_path", stickerPath);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        String result = session.command("rm_change_sticker", param.toString());
        LevelLogger.info(session.TAG, "rm_change_sticker with ret value : " + result);

        try
        {
            JSONObject obj = new JSONObject(result);
            // successFlag[0] is only ever set true, never reset, so the caller must clear it
            // beforehand.
            if(obj.getInt("result") == 1)
                successFlag[0] = true;

            // A missing sticker_action resets the detect action to 0.
            long detectAction = obj.optLong("sticker_action", 0);
            DetectionManager.instance.changeDetectAction(detectAction);

            LevelLogger.info(session.TAG, "dt_change_detect_action with ret value : " + result);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // Always runs, even after a failure, so a caller waiting on renderModule is released.
        synchronized(session.renderModule)
        {
            session.renderModule.notifyAll();
        }
    }

}
