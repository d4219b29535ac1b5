package app.camera2;

import e.k.i.logging.LevelLogger;
import com.iqiyi.videoar.video_ar_sdk.ARSession;

public class DisableStickerTask implements Runnable
{
    public final ARSession session;
    public final String[] resultHolder;

    public DisableStickerTask(ARSession session, String[] retValue)
    {
        this.session = session;
        this.resultHolder = retValue;
    }

    // Impl:
    @Override
    public void run()
    {
        String retValue = session.command("rm_disable_sticker", "{}");
        // The raw command result is handed back before waiters on renderModule are woken.
        resultHolder[0] = retValue;

        LevelLogger.info(session.TAG, "rm_change_sticker with ret value : " + retValue);

        synchronized(session.renderModule)
        {
            session.renderModule.notifyAll();
        }
    }
}
