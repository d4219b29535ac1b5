/*
 * Encodes PCM audio to AAC with MediaCodec and writes the output to a shared MediaMuxer.
 * initEncoder configures and starts the codec; enqueueInput feeds raw buffers (a negative length
 * ends the stream) and drain pulls encoded output, adding the audio track on the first format
 * change. The muxer starts only when startMuxerWhenReady has been called twice, so drain waits
 * until another track owner has also registered. The encoding flag gates both enqueueInput and
 * drain, and setMuxer must come before the format change for output to be written.
 */
package com.iqiyi.videoar.video_ar_sdk.capture;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class AudioEncoder {
    public final String logTag = AudioEncoder.class.getSimpleName();

    public boolean encoding;
    /**
     * Volatile because drain polls it in a sleep loop while another thread may start the muxer.
     */
    public volatile boolean muxerStarted;
    public int audioTrackIndex;

    /**
     * Counts startMuxerWhenReady calls on this object; reset to 0 by initEncoder.
     */
    public int trackCount;

    public MediaCodec codec;
    public MediaMuxer muxer;

    public float speed;

    public MediaCodec.BufferInfo bufferInfo;

    public native byte[] ProcessAudioData(int encoder, int samplingRate, float turbEV, byte[] inputData, int inputSize, float speechProb);

    public void setSpeed(float v) {
        this.speed = v;
    }

    /**
     * Guarded by this object's lock; drain locks the muxer object itself around addTrack and
     * writeSampleData.
     */
    public void setMuxer(MediaMuxer muxer) {
        synchronized (this) {
            this.muxer = muxer;
        }
    }

    /**
     * Blocks, retrying 10 ms dequeues, until an input buffer frees or encoding turns false, in
     * which case the data is dropped. The remaining bytes of data are copied in; length is the
     * size reported to the codec, and a negative length queues an empty end-of-stream buffer.
     */
    public void enqueueInput(ByteBuffer data, int length, long pts) {
        if (!encoding) {
            return;
        }

        ByteBuffer[] inputBuffers = codec.getInputBuffers();
        while (encoding) {
            int inputBufferIndex = codec.dequeueInputBuffer(10000);
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                ((Buffer) inputBuffer).clear();
                if (data != null) {
                    inputBuffer.put(data);
                }

                if (length < 0) {
                    codec.queueInputBuffer(inputBufferIndex, 0, 0, pts, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                } else {
                    codec.queueInputBuffer(inputBufferIndex, 0, length, pts, 0);
                }

                break;
            }
        }
    }

    public void setEncoding(boolean v) {
        this.encoding = v;
    }

    public boolean isEncoding() {
        return encoding;
    }

    /**
     * Input buffers allow 16 KiB per channel, e.g. 32768 bytes for stereo. Only an IOException
     * from codec creation returns false; configure or start errors propagate.
     */
    public boolean initEncoder(int numAudioChannels) {

        MediaFormat audioFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, numAudioChannels);
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, 192000);
        final int MAX_INPUT_BUFFER_SIZE = 16 * 1024 * numAudioChannels;
        audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, MAX_INPUT_BUFFER_SIZE);
        try {
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        } catch (IOException e) {
            Log.d(logTag, "MediaCodec createEncoder throws an exception");
            return false;
        }

        codec.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();

        bufferInfo = new MediaCodec.BufferInfo();

        trackCount = 0;
        muxerStarted = false;

        return true;
    }

    public boolean isMuxerStarted() {
        return muxerStarted;
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * pull encoded data from encoder
     */
    public void drain() {

        if (codec == null) {
            Log.d(logTag, "drain: audio thread quit mc null");
            return;
        }

        while (true) {

            ByteBuffer[] encoderOutputBuffers = codec.getOutputBuffers();

            while (encoding) {
                int encoderStatus = codec.dequeueOutputBuffer(bufferInfo, 10000);
                if (encoderStatus != MediaCodec.INFO_TRY_AGAIN_LATER) {
                    if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        encoderOutputBuffers = codec.getOutputBuffers();
                    } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // A track cannot be added after the muxer has started, so a second format
                        // change is fatal.
                        if (muxerStarted) {
                            throw new RuntimeException("format changed twice");
                        }

                        MediaFormat newFormat = codec.getOutputFormat();
                        if (muxer != null) {
                            synchronized (muxer) {
                                audioTrackIndex = muxer.addTrack(newFormat);
                            }

                            // If this call did not start the muxer, waits in 10 ms steps until
                            // another caller does.
                            if (!startMuxerWhenReady()) {
                                while (!muxerStarted) {
                                    try {
                                        Thread.sleep(10);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } else if (encoderStatus < 0) {
                        Log.w(logTag, "drain:unexpected result from encoder#dequeueOutputBuffer: " + encoderStatus);
                    } else {
                        ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
                        if (encodedData == null) {
                            throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
                        }

                        // Codec config data is dropped because the muxer takes it from the format
                        // given to addTrack.
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            Log.d(logTag, "drain:BUFFER_FLAG_CODEC_CONFIG");
                            bufferInfo.size = 0;
                        }

                        if (bufferInfo.size != 0) {
                            if (!muxerStarted) {
                                throw new RuntimeException("drain:muxer hasn't started");
                            }

                            if (muxer != null) {
                                synchronized (muxer) {
                                    muxer.writeSampleData(audioTrackIndex, encodedData, bufferInfo);
                                }
                            }
                        }

                        // The buffer goes back to the codec whether or not it was written.
                        codec.releaseOutputBuffer(encoderStatus, false);

                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            return;
                        }
                    }
                } else {
                    return;
                }
            }

            return;
        }
    }

    /**
     * Synchronized so that concurrent callers count correctly; only the call that brings the count
     * to exactly 2 starts the muxer, e.g. audio first returns false, then video returns true, and
     * a third call returns false.
     */
    public synchronized boolean startMuxerWhenReady() {
        trackCount++;
        if (trackCount == 2) {
            muxer.start();
            muxerStarted = true;
            return true;
        }

        return false;
    }
}
