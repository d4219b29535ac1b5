package app.camera2;

import com.iqiyi.videoar.video_ar_sdk.ARSession;

public class RecorderStatsForwarder implements VideoRecorder.RecorderListener
{
    public final ARSession session;

    public RecorderStatsForwarder(ARSession session)
    {
        this.session = session;
    }

    // Impl:
    @Override
    public void onStats(String statsJson)
    {
        // Stats pass on unchanged; they are dropped when the session has no callback.
        if(session.callback != null)
            session.callback.OnStats(statsJson);
    }
}
