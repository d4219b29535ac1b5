/*
 * Runs the recording loop for an AudioCapture whose audioRecord was already created. It attaches a
 * noise suppressor and, when the echo flag is set, an echo canceler to the recording's session,
 * then reads byte chunks, passes them through the encoder's ProcessAudioData, and enqueues and
 * drains the results with running timestamps until the encoder stops encoding. The audioRecord is
 * released and cleared on every exit, so a new one must be created before another task runs.
 */
package app.camera.audio;

import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;
import android.util.Log;

import e.k.i.logging.LevelLogger;

import java.nio.ByteBuffer;

public class AudioRecorderTask implements Runnable {
    public final AudioCapture recorder;

    public AudioRecorderTask(AudioCapture audioCapture) {
        this.recorder = audioCapture;
    }

    @Override
    public void run() {
        LevelLogger.info("AudioRecorder", "recoding loop started!");
        try {
            // If the encoder is not encoding yet, nothing is set up and the outer finally still
            // releases the recording.
            if (AudioCapture.getEncoder(this.recorder).isEncoding()) {
                boolean noiseSuppressorAvailable = NoiseSuppressor.isAvailable();
                LevelLogger.debug("AudioRecorder", "NoiseSuppressor isAvailabe " + noiseSuppressorAvailable);
                if (noiseSuppressorAvailable) {
                    AudioCapture.setNoiseSuppressor(this.recorder, NoiseSuppressor.create(this.recorder.audioRecord.getAudioSessionId()));
                    if (AudioCapture.getNoiseSuppressor(this.recorder) != null) {
                        AudioCapture.getNoiseSuppressor(this.recorder).setEnabled(true);
                        LevelLogger.debug("AudioRecorder", "NoiseSuppressor Enabled!");
                    }
                }
                if (AudioCapture.isEchoCancelEnabled(this.recorder)) {
                    boolean echoCancelerAvailable = AcousticEchoCanceler.isAvailable();
                    LevelLogger.debug("AudioRecorder", "AcousticEchoCanceler isAvailabe " + echoCancelerAvailable);
                    if (echoCancelerAvailable) {
                        AudioCapture.setEchoCanceler(this.recorder, AcousticEchoCanceler.create(this.recorder.audioRecord.getAudioSessionId()));
                        if (AudioCapture.getEchoCanceler(this.recorder) != null) {
                            // A setEnabled result of 0 is logged as success; the canceler is
                            // enabled with the flag's value, which is true on this path.
                            LevelLogger.debug("AudioRecorder", "AcousticEchoCanceler Enabled success " + (AudioCapture.getEchoCanceler(this.recorder).setEnabled(AudioCapture.isEchoCancelEnabled(this.recorder)) == 0));
                        }
                    }
                }
                ByteBuffer bb = ByteBuffer.allocateDirect(this.recorder.bufferSize);
                this.recorder.audioRecord.startRecording();
                long presentationTimeUs = 0;
                // Microseconds per output byte: 11.3378... / 2 ≈ 5.669 for two channels, so a
                // 4096-byte processed buffer moves the timestamp ahead by about 23219 µs.
                double d = 11.337868480725623d / ((double) this.recorder.channels);
                float amplify = AudioCapture.isEchoCancelEnabled(this.recorder) ? 10.0f : 1.52f;
                try {
                    // A matching device model string overrides either factor with 3.0.
                    if (Build.MODEL.equalsIgnoreCase("MIX 2")) {
                        amplify = 3.0f;
                        Log.i("AudioRecorder", "MIX2 detected, amplify enabled " + 3.0f);
                    }
                    while (AudioCapture.getEncoder(this.recorder).isEncoding()) {
                        bb.clear();
                        // Reads up to bufferSize bytes; a zero or negative count is skipped and
                        // the loop checks isEncoding again.
                        int nbytes = this.recorder.audioRecord.read(bb, this.recorder.bufferSize);
                        if (nbytes > 0) {
                            byte[] buf = bb.array();
                            buf = AudioCapture.getEncoder(this.recorder).ProcessAudioData(44100, this.recorder.channels, AudioCapture.getEncoder(this.recorder).getSpeed(), buf, nbytes, amplify);
                            // A null result enqueues nothing and leaves the timestamp unchanged.
                            if (buf != null) {
                                ByteBuffer processed = ByteBuffer.wrap(buf);
                                AudioCapture.getEncoder(this.recorder).enqueueInput(processed, buf.length, presentationTimeUs);
                                // Advances by the length of the buffer ProcessAudioData returned,
                                // not by nbytes.
                                presentationTimeUs = (long) (((double) buf.length) * d + presentationTimeUs);
                                AudioCapture.getEncoder(this.recorder).drain();
                            }
                        }
                    }
                } catch (Throwable th) {
                    // Any error ends the loop; it is only logged, and the cleanup below still
                    // runs.
                    Log.d("audioEncoder", "audioEncoder error " + th.getMessage());
                } finally {
                    // Stops recording and releases and clears the noise suppressor whether the
                    // loop ended normally or by error.
                    this.recorder.audioRecord.stop();
                    if (AudioCapture.getNoiseSuppressor(this.recorder) != null) {
                        AudioCapture.getNoiseSuppressor(this.recorder).release();
                    }
                    AudioCapture.setNoiseSuppressor(this.recorder, null);
                }
            }
        } finally {
            this.recorder.audioRecord.release();
            this.recorder.audioRecord = null;
        }
        LevelLogger.info("AudioRecorder", "recoding loop end!");
    }
}
