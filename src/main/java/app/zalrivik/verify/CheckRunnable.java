/*
 * When run, asks the fragment's isRetryExceeded and calls onInspectStatusChanged only if it
 * returns true; otherwise the run does nothing.
 */
package app.zalrivik.verify;

public class CheckRunnable implements Runnable {
    public final PhoneSafetyInspectionFragment fragment;

    public CheckRunnable(PhoneSafetyInspectionFragment phoneSafetyInspectionFragment) {
        this.fragment = phoneSafetyInspectionFragment;
    }

    @Override
    public void run() {
        // The check is made each time run is called, not when the runnable is built.
        if (PhoneSafetyInspectionFragment.isRetryExceeded(this.fragment)) {
            PhoneSafetyInspectionFragment.onInspectStatusChanged(this.fragment);
        }
    }
}
