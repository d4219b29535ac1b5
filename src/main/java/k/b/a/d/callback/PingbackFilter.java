package k.b.a.d.callback;

import org.velreren.android.pingback.Pingback;

/**
 * A filter used to decide whether a pingback should be accepted.
 */
public interface PingbackFilter {
    /**
     * Checks if certain pingback should be accepted.
     *
     * @param pingback the pingback instance.
     * @return <code>true</code> if this pingback should be accepted; <code>false</code> otherwise.
     */
    boolean accept(final Pingback pingback);
}
