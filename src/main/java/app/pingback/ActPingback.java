/*
 * Pooled act pingback of type 22, with chainable setters for rpage, s2, s3, s4 and ce. obtain
 * takes an instance from a two-slot pool or creates one, then resets its send flags. Callers fill
 * it through the setters, and fillPingback copies the fields into query keys before applying the
 * default and routed handlers. reset clears every field and returns the instance to the pool.
 */
package app.pingback;

import android.support.annotation.NonNull;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.annotations.PingbackKeep;

import android.support.v4.util.Pools;
import app.pingback2.PingbackInitializer;
import app.pingback.core.PingbackRouter;
import app.pingback.legacy.DefaultPingback;

public final class ActPingback extends BaseActPingback {
    /**
     * Holds at most two idle instances. A release when both slots are full is dropped, and
     * releasing an instance already in the pool throws IllegalStateException.
     */
    public static final Pools.SynchronizedPool<ActPingback> pool = new Pools.SynchronizedPool<>(2);
    public static String actUrl3;

    @PingbackKeep
    public static ActPingback obtain() {
        ActPingback actPingback = pool.acquire();
        if (actPingback == null) {
            actPingback = new ActPingback();
        }
        // A pooled instance may still carry flags from its last use, so every flag is set again
        // here; type is restored because reset nulled it.
        actPingback.saveLocal = true;
        actPingback.enabled = true;
        actPingback.compressed = false;
        actPingback.sequence = 0;
        actPingback.timestamp = 0;
        actPingback.sent = false;
        actPingback.cleared = true;
        actPingback.type = "22";
        return actPingback;
    }

    /**
     * 设置ce参数
     *
     * @param ce ce参数
     * @return ActPingback
     */
    @PingbackKeep
    public ActPingback setCe(String ce) {
        // ce is stored in actType and sent under the query key ce.
        this.actType = ce;
        return this;
    }

    @Override
    public String getEventName() {
        return "act_pbcldctr";
    }

    @Override
    public void fillPingback(@NonNull Pingback pingback) {
        // Field-to-key map: type to t, actId to bstp, actType to ce and actUrl to hu; the rest use
        // their own names.
        pingback.addParamIfAbsent("t", type);
        pingback.addParamIfAbsent("rpage", rpage);
        pingback.addParamIfAbsent("s2", s2);
        pingback.addParamIfAbsent("s3", s3);
        pingback.addParamIfAbsent("s4", s4);
        pingback.addParamIfAbsent("bstp", actId);
        pingback.addParamIfAbsent("ce", actType);
        pingback.addParamIfAbsent("hu", actUrl);

        pingback.applyHandler(DefaultPingback.getInstance(), true);
        pingback.applyHandler(PingbackRouter.route(pingback), true);
    }

    @PingbackKeep
    public ActPingback setRpage(String rpage) {
        this.rpage = rpage;
        return this;
    }

    @Override
    public String[] getKeyFields() {
        // The same two fields that carry KeyField signatures 1 and 2 in BaseActPingback.
        return new String[]{type, rpage};
    }

    @PingbackKeep
    public ActPingback setS2(String s2) {
        this.s2 = s2;
        return this;
    }

    @Override
    public String getUrl() {
        // Built once from the SDK version and cached in a static shared by all ActPingback
        // instances; for example, version V gives V/act. Later version changes are not picked up.
        if (actUrl3 == null) {
            actUrl3 = PingbackInitializer.getSdkVersion() + "/act";
        }
        return actUrl3;
    }

    @PingbackKeep
    public ActPingback setS3(String s3) {
        this.s3 = s3;
        return this;
    }

    @Override
    public void reset() {
        super.reset();
        type = null;
        rpage = null;
        s2 = null;
        s3 = null;
        s4 = null;
        actId = null;
        actType = null;
        actUrl = null;
        // Release comes last, after every field is cleared, so an instance handed out again by
        // obtain carries no old values; the exception from a double reset is ignored.
        try {
            pool.release(this);
        } catch (IllegalStateException ignore) {
            // 可能的异常，在reset中忽略
        }
    }

    @PingbackKeep
    public ActPingback setS4(String s4) {
        this.s4 = s4;
        return this;
    }
}
