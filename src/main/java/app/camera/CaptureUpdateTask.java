package app.camera;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Runs on the UI context when the AR recorder reports its first stats (capture_length 0): the
 * recording has begun, so the camera page's record-start event fires. Its observer
 * (CameraTimerObserver variant 1) hides the controls, starts the timer and schedules the
 * timeouts.
 */
public final class CaptureUpdateTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final CaptureListenerHolder holder;

    public CaptureUpdateTask(CaptureListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        holder.activity.getViewController().getImageEvent().setValue(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
}
