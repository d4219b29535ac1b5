/*
 * Base Runnable carrying the pingback list that rejection handlers read; the single-pingback
 * constructor wraps it in an immutable one-item list, or stores null.
 */
package pingback.executor;

import java.util.Collections;
import java.util.List;

import org.velreren.android.pingback.Pingback;

public abstract class PingbackTask implements Runnable {
    public final List<Pingback> pingbacks;

    public PingbackTask(List<Pingback> pingbacks) {
        this.pingbacks = pingbacks;
    }

    public PingbackTask(Pingback pingback) {
        this.pingbacks = pingback != null? Collections.singletonList(pingback): null;
    }

}
