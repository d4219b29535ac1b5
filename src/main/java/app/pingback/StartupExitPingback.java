/*
 * Pooled startup pingback of type 14 that sends type, rpage, ctime, exitType and exitReason as t,
 * rpage, os, re and tm. It applies the full handler and then the routed one, and its URL ends in
 * /b. Its superclass chain reaches a StartupExitPingback in another package with the same simple
 * name as this class.
 */
package app.pingback;

import android.support.annotation.NonNull;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.annotations.PingbackKeep;

import android.support.v4.util.Pools;
import app.pingback2.PingbackInitializer;
import app.pingback.core.PingbackRouter;
import app.pingback.legacy.FullPingback;

/**
 * 通用启动与退出统计日志
 */
public final class StartupExitPingback extends BaseStartupPingback {
    /**
     * At most two idle instances are kept; reset feeds instances back into it.
     */
    public static final Pools.SynchronizedPool<StartupExitPingback> pool = new Pools.SynchronizedPool<>(2);
    public static String startupUrl;

    @PingbackKeep
    public static StartupExitPingback obtain() {
        StartupExitPingback startupPingback = pool.acquire();
        if (startupPingback == null) {
            startupPingback = new StartupExitPingback();
        }
        startupPingback.saveLocal = true;
        startupPingback.enabled = true;
        startupPingback.compressed = false;
        startupPingback.sequence = 0;
        startupPingback.timestamp = 0;
        // Unlike the act, click and event obtain methods, this one sets sent to true and cleared
        // to false.
        startupPingback.sent = true;
        startupPingback.cleared = false;
        startupPingback.type = "14";
        return startupPingback;
    }

    @Override
    public String getEventName() {
        return "startupexit_pbcldctr";
    }

    @Override
    public void fillPingback(@NonNull Pingback pingback) {
        pingback.addParamIfAbsent("t", type);
        // rpage is sent but left out of getKeyFields, so only type is keyed.
        pingback.addParamIfAbsent("rpage", rpage);
        pingback.addParamIfAbsent("os", ctime);
        pingback.addParamIfAbsent("re", exitType);
        pingback.addParamIfAbsent("tm", exitReason);
        pingback.applyHandler(FullPingback.getInstance(), true);
        pingback.applyHandler(PingbackRouter.route(pingback), true);
    }

    @Override
    public String[] getKeyFields() {
        return new String[]{type};
    }

    @Override
    public String getUrl() {
        if (startupUrl == null) {
            // Computed once from the SDK version; for example, V gives V/b.
            startupUrl = PingbackInitializer.getSdkVersion() + "/b";
        }
        return startupUrl;
    }

    @Override
    public void reset() {
        super.reset();
        type = null;
        rpage = null;
        ctime = null;
        exitType = null;
        exitReason = null;
        try {
            // Release follows the clearing of all five fields, and the IllegalStateException from
            // a repeated reset is swallowed.
            pool.release(this);
        } catch (IllegalStateException ignore) {
            // 可能的异常，在reset中忽略
        }
    }
}
