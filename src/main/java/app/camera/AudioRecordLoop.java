package app.camera;

import android.media.AudioRecord;

import java.io.DataOutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Read loop of AudioRecorder, run as the body of its coroutine: starts the recorder and appends
 * what it reads to the recorder's output until recording is cleared.
 */
public final class AudioRecordLoop implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AudioRecorder recorder;

    public AudioRecordLoop(AudioRecorder recorder, Continuation<? super Unit> completion) {
        this.recorder = recorder;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        AudioRecord audioRecord = AudioRecorder.getAudioRecord(recorder);
        byte[] buffer = new byte[AudioRecorder.getMinBufferSize(recorder)];
        audioRecord.startRecording();
        try {
            while (AudioRecorder.isRecording(recorder)) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                DataOutputStream output = AudioRecorder.getOutput(recorder);
                if (read > 0 && output != null) {
                    output.write(buffer, 0, read);
                }
            }
        } catch (java.io.IOException e) {
            // The output was closed by stopRecording; the loop ends.
        }
        return Unit.INSTANCE;
    }
}
