/*
 * Copies the first audio track of a media file into the shared muxer at real-time pace. After
 * adding the track it blocks in startWhenReady until the second track writer arrives, then writes
 * samples with their original timestamps. It sleeps so that no sample is written before its
 * timestamp relative to the copy start, and stops at end of file or on a stop request. A closing
 * empty sample flagged 4 is written either way, and the extractor is always released.
 */
package app.camera.audio;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import java.nio.ByteBuffer;

public class AudioTrackCopier implements Runnable {
    public final AudioMuxerController muxer;
    public final String srcFilePath;

    public AudioTrackCopier(AudioMuxerController muxer, String filepath) {
        this.muxer = muxer;
        this.srcFilePath = filepath;
    }

    @Override
    @TargetApi(18)
    public void run() {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(this.srcFilePath);
            // Only the first track whose mime type starts with audio/ is copied; the method
            // returns after it, and a file with none never calls startWhenReady.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                if (format.getString("mime").startsWith("audio/")) {
                    extractor.selectTrack(i);
                    int trackIndex;
                    Log.d("TAG", "format : " + format);
                    synchronized (this.muxer.muxer) {
                        trackIndex = this.muxer.muxer.addTrack(format);
                    }
                    this.muxer.startWhenReady();
                    format.getInteger("sample-rate");
                    format.getInteger("channel-count");
                    ByteBuffer inputBuffer = ByteBuffer.allocate(10240);
                    MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                    long startMs = System.currentTimeMillis();
                    do {
                        int sampleSize = extractor.readSampleData(inputBuffer, 0);
                        if (sampleSize < 0) {
                            Log.d("TAG", "got " + sampleSize + " byte, eof");
                            break;
                        }
                        bufferInfo.set(0, sampleSize, extractor.getSampleTime(), extractor.getSampleFlags());
                        this.muxer.muxer.writeSampleData(trackIndex, inputBuffer, bufferInfo);
                        // Pacing delay in ms, e.g. a sample at 2,000,000 µs when 1500 ms have
                        // passed gives a 500 ms sleep; late samples are written without waiting.
                        long sampleTimeSinceStart = (extractor.getSampleTime() / 1000) - (System.currentTimeMillis() - startMs);
                        if (sampleTimeSinceStart > 0) {
                            try {
                                Thread.sleep(sampleTimeSinceStart);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        extractor.advance();
                    } while (!this.muxer.muxer_stoprequested);
                    bufferInfo.set(0, 0, 0, 4);
                    this.muxer.muxer.writeSampleData(trackIndex, inputBuffer, bufferInfo);
                    return;
                }
            }
        } catch (Throwable e2) {
            // Failures, including an unreadable path, are only printed.
            e2.printStackTrace();
        } finally {
            extractor.release();
        }
    }
}
