package app.camera2;

import com.iqiyi.videoar.video_ar_sdk.ARSession;

public class ResumeTask implements Runnable
{
    public final ARSession session;

    public ResumeTask(ARSession session)
    {
        this.session = session;
    }

    // Impl:
    @Override
    public void run()
    {
        // Only tears down the session's GL state; nothing is set up again here.
        session.uninitializeGl();
    }
}
