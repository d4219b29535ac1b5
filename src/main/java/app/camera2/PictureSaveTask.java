package app.camera2;

import e.k.i.logging.LevelLogger;
import android.graphics.Bitmap;

import com.iqiyi.videoar.video_ar_sdk.RenderModule;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap read from GL to a file, then reports a JSON result through the render module's
 * listener.
 */
public class PictureSaveTask implements Runnable
{
    public interface PictureSaveCallback
    {

    }

    public final File file;
    public Bitmap bitmap;
    public PictureSaveCallback listener;
    /**
     * Cleared at the end of every run, whatever the outcome.
     */
    public static volatile boolean saving;

    // Impl:
    @Override
    public void run()
    {
        // SAVE!
        String stats;
        if(bitmap == null)
        {
            String desc = "bitmap from GL is null";
            LevelLogger.info("video_ar_sdk.PictureSaveTask", desc);
            stats = "{\"take_picture_fail\":\"read from gl failed!\"}";
        }
        else
        {
            String path = file.getPath();
            // Paths shorter than three characters count as missing.
            if(path == null || path.length() < 3)
            {
                String desc = "path is null";
                LevelLogger.info("video_ar_sdk.PictureSaveTask", desc);
                stats = "{\"take_picture_fail\":\"" + desc + "!\"}";
            }
            else
            {
                if(file.exists())
                    file.delete();

                try
                {
                    Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                    // The format comes from the text after the last dot. png and webp select their
                    // codecs; anything else stays JPEG, including a path with no dot. E.g.
                    // "a/b.PNG" gives PNG.
                    String mimeType = path.substring(path.lastIndexOf(".") + 1);

                    if(mimeType.equalsIgnoreCase("png"))
                        format = Bitmap.CompressFormat.PNG;
                    else if(mimeType.equalsIgnoreCase("webp"))
                        format = Bitmap.CompressFormat.WEBP;

                    FileOutputStream out = new FileOutputStream(file);
                    // Quality 100; PNG ignores the quality value.
                    boolean written = bitmap.compress(format, 100, out);

                    out.flush();
                    out.close();
                    // Recycled only after a write without exceptions; the bitmap cannot be drawn
                    // after this.
                    bitmap.recycle();

                    if(written && file.exists())
                        stats = "{\"take_picture_success\":\"" + file.toString() + "\"}";
                    else
                        stats = "{\"take_picture_fail\":\"no write permission or storage is full!\"}";
                }
                catch(FileNotFoundException e)
                {
                    String desc = e.toString();
                    LevelLogger.info("video_ar_sdk.PictureSaveTask", desc);
                    stats = "{\"take_picture_fail\":\"" + desc + "\"}";
                }
                catch(IOException e)
                {
                    String desc = e.toString();
                    LevelLogger.info("video_ar_sdk.PictureSaveTask", desc);
                    stats = "{\"take_picture_fail\":\"" + desc + "\"}";
                }
            }
        }

        saving = false;

        if(listener != null)
        {
            // The listener must be a PictureSaveCallbackAdapter, and the render module's listener
            // a RenderStatsHandler, or the casts throw.
            PictureSaveCallbackAdapter ad = (PictureSaveCallbackAdapter) listener;
            if(RenderModule.getListener(ad.renderModule) != null)
                ((RenderStatsHandler) RenderModule.getListener(ad.renderModule)).onStats(stats);
        }
    }

    public PictureSaveTask(File file, Bitmap bitmap)
    {
        this.file = file;
        this.bitmap = bitmap;
    }
}
