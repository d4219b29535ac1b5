/*
 * Concrete qos record that writes clientTime and type into the outgoing Pingback, then applies the
 * LitePingback and routed handlers. Its URL is built once and cached in a static field. reset
 * returns the instance to a small static pool.
 */
package k.b.a.d.contract;

import android.support.annotation.NonNull;
import android.support.v4.util.Pools;

import app.pingback2.PingbackInitializer;
import app.pingback.core.PingbackRouter;
import app.pingback.legacy.LitePingback;

import org.velreren.android.pingback.Pingback;

@Deprecated
final public class QosReport extends QosPingback {
    /**
     * Holds at most two idle instances; reset releases this instance into it.
     */
    public static final Pools.SimplePool<QosReport> pool = new Pools.SimplePool<>(2);

    public static String cachedUrl;

    @Override
    public String getEventName() {
        return "qos_pbcldctr";
    }

    @Override
    public void fillPingback(@NonNull Pingback dest) {
        dest.addParamIfAbsent("ct", clientTime);
        dest.addParamIfAbsent("t", type);

        // The lite handler is applied before the routed one, and addParamIfAbsent keeps any ct or
        // t value already present on dest.
        dest.applyHandler(LitePingback.getInstance(), true);
        dest.applyHandler(PingbackRouter.route(dest), true);
    }

    @Override
    public String[] getKeyFields() {
        return new String[]{ type, clientTime};
    }


    @Override
    public String getUrl() {
        if (cachedUrl == null) {
            // Built once from getSdkVersion plus "/qos"; while cachedUrl is non-null, every
            // instance returns that stored string unchanged.
            cachedUrl = PingbackInitializer.getSdkVersion() + "/qos";
        }

        return cachedUrl;
    }

    @Override
    public void reset() {
        super.reset();

        clientTime = null;
        type = null;

        // SimplePool.release throws IllegalStateException when this instance is already pooled, so
        // a repeated reset is ignored; a full pool just returns false.
        try {
            pool.release(this);
        } catch (IllegalStateException ignored) {
        }
    }
}
