package unnamed;

import com.iqiyi.flag.media.capture.CameraActivity;

/**
 * Runnable for a CameraActivity target. Variant 0 stops an active recording. Variant 1 stops it
 * only while the pending flag is also set.
 */
public final class CameraActivityTask implements Runnable {
    // Selects which of the merged task bodies runs
    public final int variant;
    public final Object target;

    @Override
    public final void run() {
        int variant = this.variant;
        if (variant == 0) {
            if (CameraActivity.isRecording((CameraActivity) target)) {
                CameraActivity.invokeStopVideoRecord((CameraActivity) target);
            }
            return;
        }
        if (variant != 1) {
            throw null;
        }
        if (CameraActivity.isPending((CameraActivity) target) && CameraActivity.isRecording((CameraActivity) target)) {
            CameraActivity.invokeStopVideoRecord((CameraActivity) target);
            // Clearing pending after the stop makes a second run of variant 1 do nothing.
            CameraActivity.setPending((CameraActivity) target, false);
        }
    }

    public CameraActivityTask(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }
}
