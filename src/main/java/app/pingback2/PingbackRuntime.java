package app.pingback2;

import k.b.a.d.internal.MainPingbackMonitor;
import pingback.storage.PingbackDataSource;

/**
 * The process-wide pieces every pingback manager shares: the storage (set by the first
 * PingbackManager), the monitor that sends, and the delay alarm.
 */
public final class PingbackRuntime {
    public static volatile PingbackRuntime instance;

    public PingbackDataSource storage;
    public final MainPingbackMonitor scheduler;
    public final DelayManager delayManager;

    private PingbackRuntime() {
        scheduler = MainPingbackMonitor.getInstance();
        delayManager = new DelayManager();
    }

    public static PingbackRuntime getInstance() {
        if (instance == null) {
            synchronized (PingbackRuntime.class) {
                if (instance == null) {
                    instance = new PingbackRuntime();
                }
            }
        }
        return instance;
    }
}
