/*
 * Launch pingback that sends type, ctime, exitType and exitReason as t, os, re and tm, applying
 * the full handler and then the routed one. Its URL ends in /b and only type is a key field. reset
 * clears those four fields and offers the instance to the two-slot pool. The class has no obtain
 * method of its own.
 */
package app.pingback;

import android.support.annotation.NonNull;

import org.velreren.android.pingback.Pingback;

import android.support.v4.util.Pools;
import app.pingback2.PingbackInitializer;
import app.pingback.core.PingbackRouter;
import app.pingback.legacy.FullPingback;

/**
 * 通用启动与退出统计日志
 */
public final class LaunchPingback extends BaseLaunchPingback {
    public static final Pools.SynchronizedPool<LaunchPingback> pool = new Pools.SynchronizedPool<>(2);
    public static String launchUrl;

    @Override
    public String getEventName() {
        return "startupexit_pbcldctr";
    }

    @Override
    public void fillPingback(@NonNull Pingback pingback) {
        pingback.addParamIfAbsent("t", type);
        pingback.addParamIfAbsent("os", ctime);
        pingback.addParamIfAbsent("re", exitType);
        pingback.addParamIfAbsent("tm", exitReason);
        // FullPingback is applied here, where the act, click and event pingbacks apply
        // DefaultPingback.
        pingback.applyHandler(FullPingback.getInstance(), true);
        pingback.applyHandler(PingbackRouter.route(pingback), true);
    }

    @Override
    public String[] getKeyFields() {
        return new String[]{type};
    }

    @Override
    public String getUrl() {
        if (launchUrl == null) {
            // Same /b suffix as StartupExitPingback, cached separately in launchUrl.
            launchUrl = PingbackInitializer.getSdkVersion() + "/b";
        }
        return launchUrl;
    }

    @Override
    public void reset() {
        super.reset();
        type = null;
        ctime = null;
        exitType = null;
        exitReason = null;
        try {
            pool.release(this);
        } catch (IllegalStateException ignore) {
            // 可能的异常，在reset中忽略
        }
    }
}
