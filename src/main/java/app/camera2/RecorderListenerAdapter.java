package app.camera2;

import app.camera.audio.VideoEncoder;

/**
 * Links the encoder back to its VideoRecorder; declares no callback methods of its own.
 */
public class RecorderListenerAdapter implements VideoEncoder.EncoderListener
{
    public final VideoRecorder recorder;

    public RecorderListenerAdapter(VideoRecorder recorder)
    {
        this.recorder = recorder;
    }
}
