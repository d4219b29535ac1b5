package e.k.k.push.dual;

import java.util.concurrent.ScheduledFuture;

/**
 * The confirm schedule of one dual push message: when it started, how old it is and its future.
 */
public class DualTask {

    /**
     * Age of the message; the older it is, the longer the confirm period (minutes chosen here).
     */
    public enum DualState {
        START(5),
        OVER_THIRTY_MINUTES(15),
        OVER_TWO_HOURS(60),
        END(60);

        private final int periodMinutes;

        DualState(int periodMinutes) {
            this.periodMinutes = periodMinutes;
        }

        public int getPeriodMinutes() {
            return periodMinutes;
        }
    }

    public final long startTime;
    public DualState state = DualState.START;
    public ScheduledFuture future;
    // Set when the state changes, so that the schedule is rebuilt with the new period.
    public boolean alive;

    public DualTask(long startTime) {
        this.startTime = startTime;
    }

    public void updateState(DualState newState) {
        if (state != newState) {
            state = newState;
            alive = true;
        }
    }
}
