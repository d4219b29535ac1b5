package app.camera2;

import com.iqiyi.videoar.video_ar_sdk.ARSession;

/**
 * Holds the session only; implements no listener methods here.
 */
public class RecorderCallbackStub implements CameraController.StatsListener
{
    public final ARSession session;

    public RecorderCallbackStub(ARSession session)
    {
        this.session = session;
    }
}
