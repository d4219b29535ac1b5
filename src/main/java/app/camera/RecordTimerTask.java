/*
 * A self-rescheduling tick for RecordTimer: each run reports the milliseconds elapsed since
 * startTime, then posts itself again after intervalMs.
 */
package app.camera;

public final class RecordTimerTask implements Runnable {
    public final RecordTimer target;

    public RecordTimerTask(RecordTimer target) {
        this.target = target;
    }

    @Override
    public void run() {
        try {
            long usedMillis = System.currentTimeMillis() - target.startTime;
            // The int cast overflows only past 2^31 ms, about 24.8 days of elapsed time.
            RecordTimer.updateTimeView(target, (int) usedMillis);
            target.handler.postDelayed(this, target.intervalMs);
        } catch (Exception e) {
            // the timer stops silently on failure
        }
    }
}
