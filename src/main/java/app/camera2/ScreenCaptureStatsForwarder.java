package app.camera2;

import com.iqiyi.videoar.video_ar_sdk.ScreenCaptureSession;

public class ScreenCaptureStatsForwarder implements VideoRecorder.RecorderListener
{
	public final ScreenCaptureSession session;
	
	public ScreenCaptureStatsForwarder(ScreenCaptureSession session)
	{
		this.session = session;
	}
	
	// Impl:
	@Override
	public void onStats(String statsJson)
	{
		// Stats are dropped when the capture session has no callback.
		if(ScreenCaptureSession.getCallback(session) != null)
			ScreenCaptureSession.getCallback(session).OnStats(statsJson);
	}
}
