/*
 * Contract of a pingback service per business key: start it, submit single pingbacks or batches,
 * and attach filters and a custom handler.
 */
package app.pingback2;

import org.velreren.android.pingback.Pingback;
import app.pingback.core.PingbackHandler;
import k.b.a.d.callback.PingbackFilter;
import k.b.a.d.context.PingbackContext;

public interface PingbackService {

    void start();

    void addPingback(Pingback pingback);

    void addPingbacks(PingbackBatch<Pingback> pingbacks);

    PingbackContext getContext();

    void addListener(PingbackFilter listener);

	void setDelegate(PingbackHandler custom);

    PingbackHandler getDelegate();
}
