package passport.login.core;

import android.os.SystemClock;

import java.lang.ref.WeakReference;

/**
 * Task with an optional timeout.
 */
public abstract class TimedTask<UI> {

    public long timeout;
    public long startTime;

    /**
     * Constructor.
     *
     * @param owner owner
     */
    public TimedTask(UI owner) {
        this(owner, 0L);
    }

    /**
     * Constructor.
     *
     * @param owner   task owner
     * @param timeout timeout, recorded together with the start time when positive
     */
    public TimedTask(UI owner, long timeout) {
        super();
        if (owner != null) {
            new WeakReference<>(owner);
        }
        if (timeout > 0L) {
            this.timeout = timeout;
            // elapsedRealtime is monotonic, so later elapsed checks are not affected by wall-clock
            // changes.
            startTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Callback on timeout.
     */
    public void onTimeout() {
    }

    public abstract void execute();

}
