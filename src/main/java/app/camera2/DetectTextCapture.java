package app.camera2;

import com.iqiyi.iig.shai.detect.IDetectionCallBack;
import com.iqiyi.videoar.video_ar_sdk.ARSession;

public class DetectTextCapture implements IDetectionCallBack
{
    public final String[] resultHolder;

    public DetectTextCapture(ARSession session, String[] results)
    {
        resultHolder = results;
    }

    // Impl:
    @Override
    public boolean OnDetect(String jsonResult)
    {
        // Keeps only the latest result, returns false, and does not store the session.
        resultHolder[0] = jsonResult;
        return false;
    }
}
