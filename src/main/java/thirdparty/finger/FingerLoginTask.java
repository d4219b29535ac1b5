/*
 * Turns finger login off on the service router, then reruns the full device capability check.
 */
package thirdparty.finger;

public final class FingerLoginTask implements Runnable {
    @Override
    public void run() {
        FingerLoginHelper.disableFingerLoginSilently();
        FingerLoginHelper.checkFingerLogin();
    }
}
