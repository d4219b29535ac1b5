/*
 * Records 16-bit mono PCM at 8000 Hz from the microphone into a file, and offers a probe that
 * reports whether recording works. startRecording replaces the target file, opens an appending
 * stream on it, sets the recording flag and launches AudioRecordLoop as an async coroutine on the
 * default dispatcher. stopRecording waits, clears the flag, cancels that job, stops and releases
 * the AudioRecord, closes the stream and deletes the file. Because the recorder is released there,
 * each instance serves one start-stop cycle.
 */
package app.camera;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import kotlinx.coroutines.BuildersKt;
import app.passport.helper.PassportUtilsKt;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public final class AudioRecorder {

    public DataOutputStream output;
    public Deferred<?> job;
    public boolean recording;
    public File outputFile;

    /**
     * The smallest buffer the platform accepts for this format; the platform reports errors as
     * negative values.
     */
    public final int minBufferSize =
            AudioRecord.getMinBufferSize(
                    8000,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT
            );

    /**
     * Must stay declared after minBufferSize, since field initializers run in source order. The
     * buffer is twice the minimum.
     */
    public final AudioRecord audioRecord =
            new AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    8000,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    minBufferSize * 2
            );

    /**
     * 录音前根据结果判定结果
     */
    public static final boolean isAudioAvailable(@NotNull Context context) {
        // Probes the microphone with a full start and stop on a throwaway recorder. Any exception
        // or an uninitialized recorder counts as audio unavailable.
        AudioRecorder audioRecorder = null;
        // If the constructor itself throws, audioRecorder stays null, which is why the catch block
        // checks it.
        try {
            audioRecorder = new AudioRecorder();
            // An uninitialized recorder cannot record, so it is released at once and the probe
            // fails without touching any file.
            if (audioRecorder.audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecorder.audioRecord.release();
                return false;
            }
            audioRecorder.startRecording(context.getExternalCacheDir() + "/permission-temp");
            // stopRecording also releases the recorder and deletes the temp file, so a passing
            // probe leaves nothing behind.
            audioRecorder.stopRecording();
            return true;
        } catch (Exception e) {
            if (audioRecorder != null) {
                audioRecorder.audioRecord.release();
            }
            return false;
        }
    }

    public final void startRecording(@NotNull String path) {
        try {
            File tempFile = new File(path);
            // Deleting first and creating again guarantees an empty file, so append mode below
            // still writes from the start.
            PassportUtilsKt.deleteFileIfExists(tempFile);
            tempFile.createNewFile();
            outputFile = tempFile;
            output = new DataOutputStream(new FileOutputStream(outputFile, true));
            // Raised before the coroutine is launched; isRecording exposes this flag.
            recording = true;

            AudioRecordLoop recordLoop = new AudioRecordLoop(this, null);
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            CoroutineStart start = CoroutineStart.DEFAULT;
            // The Deferred is kept in job so that stopRecording can cancel it.
            job = BuildersKt.async(GlobalScope.INSTANCE, dispatcher, start, recordLoop);
        } catch (Throwable thrown) {
            // Rethrows checked exceptions such as IOException unchanged, even though the method
            // declares none.
            throw sneakyThrow(thrown);
        }
    }

    public final void stopRecording() {
        try {
            // Blocks the calling thread for 250 ms before the flag is cleared and the job
            // cancelled.
            TimeUnit.MILLISECONDS.sleep(250L);
            recording = false;
            Job currentJob = job;
            if (currentJob != null) {
                currentJob.cancel(null);
            }

            // stop is called only on an initialized recorder, because AudioRecord.stop throws
            // IllegalStateException otherwise.
            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                audioRecord.stop();
            }
            // After release the AudioRecord cannot be started again.
            audioRecord.release();

            DataOutputStream currentOutput = output;
            if (currentOutput != null) {
                // The stream is flushed before it is closed, so buffered bytes reach the file
                // before it is deleted below.
                currentOutput.flush();
                currentOutput.close();
            }

            File currentFile = outputFile;
            if (currentFile != null) {
                currentFile.length();
            }
            // The output file is removed on every stop, so no recording remains on disk after
            // stopRecording returns.
            File fileToDelete = outputFile;
            if (fileToDelete != null) {
                PassportUtilsKt.deleteFileIfExists(fileToDelete);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * These static accessors give code outside this class read access to the buffer size, stream,
     * recorder and flag.
     */
    public static final int getMinBufferSize(AudioRecorder recorder) {
        return recorder.minBufferSize;
    }

    public static final DataOutputStream getOutput(AudioRecorder recorder) {
        return recorder.output;
    }

    public static final AudioRecord getAudioRecord(AudioRecorder recorder) {
        return recorder.audioRecord;
    }

    public static final boolean isRecording(AudioRecorder recorder) {
        return recorder.recording;
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as is. The
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
