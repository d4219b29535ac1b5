package app.camera2;

import com.iqiyi.videoar.video_ar_sdk.ScreenCaptureSession;

/**
 * No-op callback: ignores the session and discards every stats message.
 */
public class EmptyScreenCaptureCallback implements ScreenCaptureSession.IScreenCaptureCallback
{
	public EmptyScreenCaptureCallback(ScreenCaptureSession screenCaptureSession)
	{
	
	}
	
	@Override
	public void OnStats(String s)
	{
	
	}
}
