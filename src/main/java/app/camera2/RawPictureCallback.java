package app.camera2;

import android.hardware.Camera;

import e.k.i.logging.LevelLogger;

public class RawPictureCallback implements Camera.PictureCallback
{
	public final CameraController controller;
	
	public RawPictureCallback(CameraController controller)
	{
		this.controller = controller;
	}
	
	// Impl:
	@Override
	public void onPictureTaken(byte[] data, Camera camera)
	{
		// Raw data is only logged, never stored; it is null when no raw buffer was supplied.
		if(data != null)
			LevelLogger.debug(controller.TAG, "got raw " + data.length + " bytes");
	}
}
