package app.camera2;

import e.k.i.logging.LevelLogger;
import android.hardware.Camera;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class JpegPictureCallback implements Camera.PictureCallback
{
	public final CameraController controller;
	public final File file;
	
	public JpegPictureCallback(CameraController controller, File file)
	{
		this.controller = controller;
		this.file = file;
	}
	
	// Impl:
	@Override
	public void onPictureTaken(byte[] data, Camera camera)
	{
		if(data != null)
			LevelLogger.debug(controller.TAG, "got jpeg " + data.length + " bytes");
		
		// The camera stops preview after a picture is taken, so preview is restarted before the
		// file write.
		controller.device.startPreview();
		
		// SAVE!
		String stats;
		String path = file.getPath();
		// Paths shorter than three characters count as missing and get the same "path is null"
		// message.
		if(path == null || path.length() < 3)
		{
			String desc = "path is null";
			LevelLogger.info(controller.TAG, desc);
			stats = "{\"take_picture_fail\":\"" + desc + "!\"}";
		}
		else
		{
			// An old file is removed first so the exists() check below reflects only this write.
			if(file.exists())
				file.delete();
			
			try
			{
				FileOutputStream out = new FileOutputStream(file);
				
				out.write(data);
				
				out.flush();
				out.close();
				
				if(file.exists())
					stats = "{\"take_picture_success\":\"" + file.toString() + "\"}";
				else
					stats = "{\"take_picture_fail\":\"no write permission or storage is full!\"}";
			}
			catch(FileNotFoundException e)
			{
				String desc = e.toString();
				LevelLogger.info(controller.TAG, desc);
				stats = "{\"take_picture_fail\":\"" + desc + "\"}";
			}
			catch(IOException e)
			{
				String desc = e.toString();
				LevelLogger.info(controller.TAG, desc);
				stats = "{\"take_picture_fail\":\"" + desc + "\"}";
			}
		}
		
		// The result goes out as a one-key JSON string; the listener must be a StatsForwarder or
		// the cast throws.
		if(controller.eventListener != null)
			((StatsForwarder) controller.eventListener).onStats(stats);
	}
}
