/*
 * Configures the router from a Config and fills the route tables. init copies the logging,
 * thread-pool, context and extension-router settings into RouterLogger, ThreadUtils,
 * ActivityRouter and RouteCenter. When asynchronous init is requested, it either hands this
 * instance to a RouterBootstrap and a RouterInitRunnable on the shared pool or fills the tables
 * directly through initRouterTable.
 */
package org.velreren.video.router;

import android.content.Context;
import android.support.annotation.Keep;

import java.util.List;
import java.util.Map;

import app.router.RouterBootstrap;
import app.router.RouterInitRunnable;
import app.router.callback.ExtendBizRouter;
import app.router.core.RouteCenter;
import app.router.core.RouterConfig;
import app.router.util.RouterLogger;

import org.velreren.video.router.router.ActivityRouter;
import org.velreren.video.router.utils.ThreadUtils;

/**
 * 初始化类
 */

@Keep public class QYRouterInitializer {

    /**
     * init reads this configuration, and the same initializer instance is passed to
     * RouterBootstrap and RouterInitRunnable.
     */
    public Config mBuilder;

    public QYRouterInitializer(Config cfg) {
        this.mBuilder = cfg;
    }

    public final void initRouterTable() {
        // Writes into RouteCenter's shared maps; put replaces entries with the same key, so
        // calling this again leaves the same contents.
        Map<String, String> routeTargets = RouteCenter.getInstance().routeTargets;
        Map<String, String> localSchemes = RouteCenter.getInstance().localSchemes;
        // The activities marked @RouterMap: each address, and the registry ids (biz_id_biz_sub_id) that answer to it.
        routeTargets.put("iqiyi://router/passport", "org.velreren.android.video.ui.account.PhoneAccountActivity");
        routeTargets.put("iqiyi://router/passport/lite", "org.velreren.android.video.ui.account.lite.LiteAccountActivity");
        // All fifteen registry ids map to the same scheme name, "passport".
        for (String registry : new String[] {"103_101", "103_115", "103_121", "103_126", "103_125", "103_129", "100_408",
                "100_409", "103_132", "103_133", "103_119", "103_145", "103_134", "103_158", "103_159"}) {
            localSchemes.put(registry, "passport");
        }
    }

    public void init() {
        // The log switch and delegate are set first, so later steps run under the configured
        // logging.
        RouterLogger.enabled = mBuilder.logEnabled;
        if (mBuilder.logger != null) {
            RouterLogger.setDelegate(mBuilder.logger);
        }
        // A pool from the config must be in place before the async branch below executes on
        // ThreadUtils.sThreadPool; if none is given, whatever pool ThreadUtils already holds is
        // used.
        if (mBuilder.threadPool != null) {
            ThreadUtils.setThreadPool(mBuilder.threadPool);
        }
        // ActivityRouter gets the context before any extension routers are added to it.
        ActivityRouter.getInstance().init(mBuilder.context);
        if (mBuilder.extendRouters != null) {
            ActivityRouter.getInstance().initExtendBizRouters(mBuilder.extendRouters);
        }
        if (mBuilder.enableDynamicRouter) {
            ActivityRouter.getInstance().setDynamicRouter(null);
        }
        RouteCenter.getInstance().componentEnabled = mBuilder.useDynamicRouting;

        // With asyncInit false, init never fills the tables. With RouterConfig.enabled false, the
        // tables are filled synchronously on the calling thread.
        if (mBuilder.asyncInit) {
            if (RouterConfig.enabled) {
                RouterConfig.primaryInit = new RouterBootstrap(this);
                RouterInitRunnable initTask = new RouterInitRunnable(this);
                ThreadUtils.sThreadPool.execute(initTask, "initRouter");
            } else {
                initRouterTable();
            }
        }
    }

    /**
     * Plain settings holder whose fields default to false or null; init skips a null logger,
     * thread pool or router list.
     */
    public static class Config {
        public boolean logEnabled;
        public RouterLogger.LogSink logger;
        public boolean asyncInit;
        public ThreadUtils.IThreadPool threadPool;
        public Context context;
        public boolean useDynamicRouting;
        public boolean enableDynamicRouter;
        public List<ExtendBizRouter> extendRouters;
    }


}
