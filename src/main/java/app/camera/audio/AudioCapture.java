/*
 * Creates and probes microphone recordings and holds the state a separate recording thread shares
 * with them. createAudioRecord tries the listed input sources in order at 44100 Hz and keeps the
 * first that initializes. AudioRecorderTask then reads that recording and reaches the encoder,
 * effects and echo flag through the static accessors, which take the instance as their first
 * argument. probeAudioRecord stands apart and only checks whether recording can start.
 */
package app.camera.audio;

import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;
import android.util.Log;

import com.iqiyi.videoar.video_ar_sdk.capture.AudioEncoder;

import e.k.i.logging.LevelLogger;

import app.util.StringUtils;

public class AudioCapture {
    private static final int FREQ = 44100;
    /**
     * createAudioRecord tries these in this order; when echo cancellation is requested, it
     * attempts only 7.
     */
    public static final int[] audioSources = new int[]{5, 0, 1, 7, 6};
    /**
     * Bytes per read in the recording loop, 2 * 2048 = 4096 after construction; createAudioRecord
     * changes channels but does not recompute this.
     */
    public int bufferSize;
    public int channels;
    public AcousticEchoCanceler echoCanceler;
    /**
     * Starts false; the recording task reads it to decide whether to attach an echo canceler and
     * to pick an amplify factor of 10 instead of 1.52.
     */
    public boolean echoCancelEnabled;
    public AudioEncoder encoder;
    public AudioRecord audioRecord;
    public NoiseSuppressor noiseSuppressor;
    public Thread recordThread;

    public AudioCapture() {
        this.channels = 2;
        this.bufferSize = this.channels * 2048;
        this.encoder = new AudioEncoder();
        this.recordThread = null;
        this.audioRecord = null;
        this.noiseSuppressor = null;
        this.echoCancelEnabled = false;
        this.echoCanceler = null;
    }

    public static AcousticEchoCanceler setEchoCanceler(AudioCapture capture, AcousticEchoCanceler echoCanceler) {
        capture.echoCanceler = echoCanceler;
        return echoCanceler;
    }

    public static NoiseSuppressor setNoiseSuppressor(AudioCapture capture, NoiseSuppressor noiseSuppressor) {
        capture.noiseSuppressor = noiseSuppressor;
        return noiseSuppressor;
    }

    public static AudioEncoder getEncoder(AudioCapture capture) {
        return capture.encoder;
    }

    public static NoiseSuppressor getNoiseSuppressor(AudioCapture capture) {
        return capture.noiseSuppressor;
    }

    public static boolean isEchoCancelEnabled(AudioCapture capture) {
        return capture.echoCancelEnabled;
    }

    public static AcousticEchoCanceler getEchoCanceler(AudioCapture capture) {
        return capture.echoCanceler;
    }

    /**
     * Returns the first recording that reports state 1 after construction, or null if every
     * candidate fails or is skipped; it also stores channels on this instance.
     */
    public final AudioRecord createAudioRecord(int channels, boolean enableAcousticEchoCanceler) {
        AudioRecord result = null;
        LevelLogger.debug("AudioRecord", "Try create audioRecord with " + channels + " channel :enableAcousticEchoCanceler " + enableAcousticEchoCanceler);
        this.channels = channels;
        // Config 12 for exactly two channels, 16 for any other count.
        int channelconfig = this.channels == 2 ? 12 : 16;
        int minBuffersize = AudioRecord.getMinBufferSize(44100, channelconfig, 2);
        // Asks for 25 reads' worth, e.g. 4096 * 25 = 102400 bytes; if the platform minimum is
        // larger, rounds up past it to a multiple of bufferSize, e.g. a minimum of 110000 gives
        // 4096 * (26 + 1) = 110592.
        int buffersize = this.bufferSize * 25;
        if (buffersize < minBuffersize) {
            buffersize = (this.bufferSize * ((minBuffersize / this.bufferSize) + 1));
        }
        for (int audio_source : audioSources) {
            if (!enableAcousticEchoCanceler || audio_source == 7) {
                try {
                    result = new AudioRecord(audio_source, 44100, channelconfig, 2, buffersize);
                    // An object in any other state is released before the next source is tried, so
                    // no uninitialized recording is returned.
                    if (result.getState() != 1) {
                        result.release();
                        result = null;
                    }
                    if (result == null) {
                        continue;
                    }
                } catch (Exception e) {
                    Log.d("audioRecord", "Audio Record failed to create on source " + audio_source);
                    result = null;
                    continue;
                }
                Log.d("audioRecord", StringUtils.builderOf("Audio Source is ", audio_source, " buffersize ", buffersize, " minbufsize ").append(minBuffersize).toString());
                return result;
            }
            LevelLogger.info("AudioRecord", "Skipping source " + audio_source);
        }
        return result;
    }

    /**
     * Returns true only if a config-16 recording on source 5 both initializes and reaches
     * recording state 3; any exception yields false, and the record is released either way.
     */
    public static boolean probeAudioRecord() {
        boolean success = true;
        AudioRecord record = null;
        try {
            int minBufferSize = AudioRecord.getMinBufferSize(FREQ, 16, 2);
            record = new AudioRecord(5, FREQ, 16, 2, minBufferSize);
            if (record.getState() != 1) {
                throw new Exception("AudioRecord Not initialize!");
            }
            record.startRecording();
            if (record.getRecordingState() != 3) {
                throw new Exception("AudioRecord not recording, permission denied!");
            }
            record.stop();
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        } finally {
            if (record != null) {
                record.release();
            }
        }
        return success;
    }
}
