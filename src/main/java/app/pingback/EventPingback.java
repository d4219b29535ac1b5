/*
 * Pooled event pingback of type 20, keyed by type, rpage, block3 and rseat. obtain reuses or
 * creates an instance and resets its send flags, and callers fill the public fields. fillPingback
 * maps the fields to query keys and applies the default and routed handlers. reset clears them
 * before returning the instance to its two-slot pool.
 */
package app.pingback;

import android.support.annotation.NonNull;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.annotations.PingbackKeep;

import android.support.v4.util.Pools;
import app.pingback2.PingbackInitializer;
import app.pingback.core.PingbackRouter;
import app.pingback.legacy.DefaultPingback;

/**
 * 通用事件统计日志。
 */
public final class EventPingback extends BaseEventPingback {
    /**
     * Two idle instances at most; releasing the same instance twice throws IllegalStateException,
     * which reset catches.
     */
    public static final Pools.SynchronizedPool<EventPingback> pool = new Pools.SynchronizedPool<>(2);
    public static String eventUrl;

    @PingbackKeep
    public static EventPingback obtain() {
        EventPingback eventPingback = pool.acquire();
        if (eventPingback == null) {
            eventPingback = new EventPingback();
        }
        // The flags are restored because a pooled instance keeps those of its last use, and type
        // is set back to 20.
        eventPingback.saveLocal = true;
        eventPingback.enabled = true;
        eventPingback.compressed = false;
        eventPingback.sequence = 0;
        eventPingback.timestamp = 0;
        eventPingback.sent = false;
        eventPingback.cleared = true;
        eventPingback.type = "20";
        return eventPingback;
    }

    @Override
    public String getEventName() {
        return "act_pbcldctr";
    }

    @Override
    public void fillPingback(@NonNull Pingback pingback) {
        // block3 goes out as block, rParam as r, actId as bstp, actType as ce and actUrl as hu;
        // the other keys use the field names.
        pingback.addParamIfAbsent("t", type);
        pingback.addParamIfAbsent("rpage", rpage);
        pingback.addParamIfAbsent("block", block3);
        pingback.addParamIfAbsent("rseat", rseat);
        pingback.addParamIfAbsent("position", position);
        pingback.addParamIfAbsent("r", rParam);
        pingback.addParamIfAbsent("bstp", actId);
        pingback.addParamIfAbsent("ce", actType);
        pingback.addParamIfAbsent("hu", actUrl);

        pingback.applyHandler(DefaultPingback.getInstance(), true);
        pingback.applyHandler(PingbackRouter.route(pingback), true);
    }

    @Override
    public String[] getKeyFields() {
        // Four key fields, in the signature order 1 to 4 declared in BaseEventPingback.
        return new String[]{type, rpage, block3, rseat};
    }

    @Override
    public String getUrl() {
        // Built once from the SDK version and shared by every EventPingback; for example, V gives
        // V/act.
        if (eventUrl == null) {
            eventUrl = PingbackInitializer.getSdkVersion() + "/act";
        }
        return eventUrl;
    }

    @Override
    public void reset() {
        super.reset();
        type = null;
        rpage = null;
        block3 = null;
        rseat = null;
        position = null;
        rParam = null;
        actId = null;
        actType = null;
        actUrl = null;
        try {
            // Returned to the pool last, once every field is null, so a later obtain starts from
            // an empty instance.
            pool.release(this);
        } catch (IllegalStateException ignore) {
            // 可能的异常，在reset中忽略
        }
    }
}
