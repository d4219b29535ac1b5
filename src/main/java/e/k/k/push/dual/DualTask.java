package e.k.k.push.dual;

import java.util.concurrent.ScheduledFuture;

/**
 * The confirm schedule of one dual push message. Its state follows the message's age and sets how
 * often the confirm request is resent.
 */
public class DualTask {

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

    /** When the message was received, in milliseconds. */
    public final long startTime;
    public DualState state = DualState.START;
    public ScheduledFuture future;
    /** Set when the state changes, so the run that changed it reschedules with the new period. */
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
