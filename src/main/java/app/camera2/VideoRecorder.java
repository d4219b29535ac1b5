package app.camera2;

import android.content.res.Configuration;
import android.view.Surface;

import app.camera.audio.VideoEncoder;

import java.io.File;
import java.io.IOException;

public class VideoRecorder
{
    // APIs:
    public boolean startRecording(final String dir, final String filename,
                                  final int w, final int h, final int videoBitrate, final int frameRate,
                                  final float bitrateFactor, final boolean audioEnabled, final int audioChannels,
                                  final int audioSamplerate, final String mime, final int rotation, final boolean flip)
    {
        videoWidth = w;
        videoHeight = h;
        this.frameRate = frameRate;
        orientation = rotation;

        final File videoFile = new File(dir, filename);
        if(videoFile.exists())
            videoFile.delete();

        try
        {
            encoder = new VideoEncoder(w, h, videoBitrate, videoFile, bitrateFactor,
                    audioEnabled, audioChannels, audioSamplerate, mime, flip);
        }
        catch(IOException e) { return false; }

        encoder.listener = new RecorderListenerAdapter(this);

        // Each recording starts with a zero frame count, and recording turns true only once the
        // encoder exists.
        frameCount = 0;
        recording = true;

        return true;
    }

    public void stopRecording()
    {
        // Cleared before the encoder is touched, so anything checking recording sees false during
        // teardown.
        recording = false;

        if(encoder != null)
        {
            encoder.stop();

            // The final drain and release run under the recorder's lock; errors are only printed,
            // and encoder is set to null either way.
            synchronized(this)
            {
                try
                {
                    encoder.drain(true, false);
                    encoder.release();
                    encoder.listener = null;
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }

            encoder = null;
        }
    }

    public Surface getSurface()
    {
        try
        {
            // Null before startRecording and after stopRecording.
            return encoder != null ? encoder.inputSurface : null;
        }
        catch(Exception e) { e.printStackTrace(); }

        return null;
    }

    public boolean isReady()
    {
        return true;
    }

    public interface RecorderListener
    {
        void onStats(String statsJson);
    }

    public String getTempPath(final String dir, final String filename)
    {
        return "";
    }

    public VideoRecorder()
    {
        VideoRecorder.class.getSimpleName();
        encoder = null;
        recording = false;
    }

    public RecorderListener listener;
    public VideoEncoder encoder;

    public int videoWidth;
    public int videoHeight;

    public boolean recording;

    public int frameCount;
    public int frameRate;
    /**
     * Portrait until startRecording stores the given rotation.
     */
    public int orientation = Configuration.ORIENTATION_PORTRAIT;

    public static RecorderListener getListener(VideoRecorder recorder)
    {
        return recorder.listener;
    }
}
