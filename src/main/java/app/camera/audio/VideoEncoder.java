package app.camera.audio;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Surface-input video encoder for VideoRecorder: frames drawn into inputSurface are encoded with
 * MediaCodec and written to the file by a MediaMuxer. Audio is captured and muxed elsewhere
 * (AudioCapture); the audio settings are kept for the recording's description only.
 */
public class VideoEncoder {
    /** Callbacks of the encoder; none are declared. */
    public interface EncoderListener {
    }

    public EncoderListener listener;
    public Surface inputSurface;

    public final int width;
    public final int height;
    public final boolean audioEnabled;
    public final int audioChannels;
    public final int audioSamplerate;
    public final boolean flip;

    public MediaCodec codec;
    public MediaMuxer muxer;
    public int trackIndex = -1;
    public boolean muxerStarted = false;
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    public VideoEncoder(int width, int height, int bitrate, File outputFile, float bitrateFactor,
                        boolean audioEnabled, int audioChannels, int audioSamplerate, String mime,
                        boolean flip) throws IOException {
        this.width = width;
        this.height = height;
        this.audioEnabled = audioEnabled;
        this.audioChannels = audioChannels;
        this.audioSamplerate = audioSamplerate;
        this.flip = flip;
        String type = mime != null && !mime.isEmpty() ? mime : MediaFormat.MIMETYPE_VIDEO_AVC;
        MediaFormat format = MediaFormat.createVideoFormat(type, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // A factor of 0 or less leaves the bitrate as given.
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrateFactor > 0 ? (int) (bitrate * bitrateFactor) : bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        try {
            codec = MediaCodec.createEncoderByType(type);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            inputSurface = codec.createInputSurface();
            codec.start();
            muxer = new MediaMuxer(outputFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException | RuntimeException e) {
            if (codec != null) codec.release();
            codec = null;
            if (inputSurface != null) inputSurface.release();
            inputSurface = null;
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }

    /** Ends the input: the codec gets end of stream, and a last drain writes what is left. */
    public void stop() {
        if (codec != null) {
            codec.signalEndOfInputStream();
        }
    }

    /**
     * Moves encoded output to the muxer. With endOfStream it keeps waiting until the codec
     * reports the end; otherwise it returns once no output is ready. With writeConfig false the
     * codec config buffer is skipped, as the muxer gets it from the output format.
     */
    public void drain(boolean endOfStream, boolean writeConfig) {
        if (codec == null) return;
        while (true) {
            int index = codec.dequeueOutputBuffer(bufferInfo, 10000);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) break;
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (muxerStarted) throw new IllegalStateException("format changed twice");
                trackIndex = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
                muxerStarted = true;
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0 && !writeConfig) {
                    bufferInfo.size = 0;
                }
                if (bufferInfo.size != 0 && muxerStarted && data != null) {
                    data.position(bufferInfo.offset);
                    data.limit(bufferInfo.offset + bufferInfo.size);
                    muxer.writeSampleData(trackIndex, data, bufferInfo);
                }
                codec.releaseOutputBuffer(index, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) break;
            }
        }
    }

    public void release() {
        if (codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        if (muxer != null) {
            if (muxerStarted) muxer.stop();
            muxer.release();
            muxer = null;
        }
    }
}
