package app.camera2;

import com.iqiyi.videoar.video_ar_sdk.ARSession;

import java.io.File;

public class SetImageTask implements Runnable
{
    public final ARSession session;
    public final File file;

    public SetImageTask(ARSession session, File file)
    {
        this.session = session;
        this.file = file;
    }

    // Impl:
    @Override
    public void run()
    {
        // Writes the picture to file through the render module; this task keeps no result.
        session.renderModule.takePicture(file);
    }
}
