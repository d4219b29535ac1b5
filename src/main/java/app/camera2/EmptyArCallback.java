package app.camera2;

import com.iqiyi.videoar.video_ar_sdk.ARSession;

/**
 * No-op callback: ignores the session and discards every stats message.
 */
public class EmptyArCallback implements ARSession.IARCallback
{
	public EmptyArCallback(ARSession earSession)
	{
	
	}
	
	@Override
	public void OnStats(String s)
	{
	
	}
}
