/*
 * Runnable that stops a CameraActivity's video recording, with variant choosing the condition.
 * Variant 0 stops whenever recording is active. Variant 1 stops only when the pending flag is also
 * set, and then clears that flag. Any other variant throws a NullPointerException.
 */
package unnamed;

import com.iqiyi.flag.media.capture.CameraActivity;

public final class CameraActivityTask implements Runnable {
    // Selects which of the merged task bodies runs
    public final int variant;
    public final Object target;

    @Override
    public final void run() {
        int variant = this.variant;
        if (variant == 0) {
            if (((CameraActivity) target).isRecording()) {
                ((CameraActivity) target).stopVideoRecord();
            }
            return;
        }
        if (variant != 1) {
            throw null;
        }
        if (((CameraActivity) target).getPending() && ((CameraActivity) target).isRecording()) {
            ((CameraActivity) target).stopVideoRecord();
            ((CameraActivity) target).setPending(false);
        }
    }

    public CameraActivityTask(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }
}
