package listener.code;

import psdk.widget.PVCE;

/**
 * Ends the error look of the code input (PVCE.setErrorPending): the boxes are drawn in their
 * normal colours again.
 */
public final class ClearErrorCallback implements Runnable {
    public final PVCE target;

    public ClearErrorCallback(PVCE target) {
        this.target = target;
    }

    @Override
    public void run() {
        PVCE.setErrorPending2(target, false);
        target.invalidate();
    }
}
