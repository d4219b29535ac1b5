/*
 * Routes string URLs or QYIntent objects to Android activity launches through one shared instance.
 * A URL is first turned into a QYIntent by RouteCenter. Every launch then passes the registered
 * interceptors and is transformed again by RouteCenter. After that it either goes to an extended
 * business router (type 1) or is resolved to an Intent and started, normally or for a result from
 * an Activity or support Fragment. An optional IRouteCallBack hears notFound, error, or beforeOpen
 * followed by afterOpen. init should run first so mBaseContext holds the application context used
 * for callbacks and for launches made without an Activity.
 */
package org.velreren.video.router.router;

import android.support.v4.app.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.router.startup.StartupHolder;
import app.router.core.ComponentInitGuard;
import app.router.core.InitGuard;
import app.router.core.RouteCenter;
import app.router.callback.ExtendBizRouter;
import app.router.registry.RegistryBean;
import app.router.util.RouterLog;
import app.router.util.RouterLogger;
import app.plugin.util.PluginUtils;

import org.velreren.video.router.callback.IRouteCallBack;
import org.velreren.video.router.dynamic.DynamicConfig;
import org.velreren.video.router.intent.QYIntent;

/**
 * The annotation keeps this class and its members intact when the build shrinks code.
 */
@Keep
public class ActivityRouter {

    /**
     * Extras key whose string value handleExtendBizRoute parses into a RegistryBean for type 1
     * routes.
     */
    public static final String REG_KEY = "reg_key";

    public static final String TAG = "ActivityRouter";

    public static final String DEFAULT_SCHEME = "iqiyi";

    public static final String DEFAULT_CENTER_HOST = "qiyi.video.center";

    public static final String DEFAULT_REGISTER = DEFAULT_SCHEME + "://router/"; // iqiyi://router/

    /**
     * Guards init so only the first call with a non-null context sets mBaseContext; later calls
     * are ignored even if they pass a different context.
     */
    public boolean isInit = false;

    /**
     * Application context captured by init and null until then; it is the context passed to most
     * callbacks and used to launch when no Activity is available.
     */
    public Context mBaseContext;

    /**
     * Copy-on-write lists, so adding an entry from another thread does not disturb a loop already
     * iterating; each loop walks a snapshot.
     */
    public List<IRouteInterceptor> mRouteInterceptors = new CopyOnWriteArrayList<>();

    /**
     * Checked in insertion order by handleExtendBizRoute; the first router whose matches returns
     * true handles the route.
     */
    public List<ExtendBizRouter> mBizHandlerList = new CopyOnWriteArrayList<>();

    public StartupHolder mDynamicRouter;


    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and class
     * initialization guarantees that happens once across threads.
     */
    private static class InstanceHolder {
        public static final ActivityRouter INSTANCE = new ActivityRouter();
    }

    public ActivityRouter() {
    }

    public static ActivityRouter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Context baseContext) {
        if (baseContext == null) {
            return;
        }

        if (!isInit) {
            // Stores the application context rather than the caller's, so the long-lived instance
            // does not hold on to an Activity.
            mBaseContext = baseContext.getApplicationContext();

            isInit = true;
        }
    }

    /**
     * Adds entries to the mapping table.
     */
    public void addMappingTable(Map<String, String> url) {
        if (url != null) {
            // putAll overwrites existing entries that have the same key; a null map is ignored.
            RouteCenter.getInstance().localSchemes.putAll(url);
        }
    }

    /**
     * The original mapping table
     *
     * @return The original mapping table
     */
    public Map<String, String> getMappingTable() {
        // Returns RouteCenter's own map, not a copy, so a caller that modifies it changes the
        // table the router uses.
        return RouteCenter.getInstance().localSchemes;
    }

    public Map<String, String> getRouteTable() {
        // Same live map that initActivityRouterTable fills and prunes in place.
        return RouteCenter.getInstance().routeTargets;
    }

    /**
     * 组件路由开启时，更新component组件的路由配置
     */
    public void addComponentRoutes(List<DynamicConfig> componentConfigs) {
        RouteCenter center = RouteCenter.getInstance();
        // When component routing is off, the configs are dropped without any notice.
        if (center.componentEnabled) {
            RouteCenter.registerConfigs(componentConfigs, center.componentConfigs,
                    center.componentSchemes);
        }
    }

    /**
     * Fragments are unwrapped through getActivity(). Anything else is cast to Activity and throws
     * ClassCastException if it is not one.
     */
    private Context convert(@NonNull Object context) {
        if (context instanceof Fragment) {
            return ((Fragment) context).getActivity();
        }
        return (Activity) context;
    }

    public Context getContext() {
        return mBaseContext;
    }

    public StartupHolder getDynamicRouter() {
        return null;
    }

    public void setDynamicRouter(StartupHolder dynamicRouter) {
    }

    /**
     * 注册路由的框架接口
     *
     * @param url url字符串
     */
    public void start(Context context, String url) {
        start(context, url, null, null);
    }

    /**
     * 注册路由的框架接口
     *
     * @param url      url字符串
     * @param callBack 路由回调接口
     */
    public void start(Context context, String url, @Nullable IRouteCallBack callBack) {
        start(context, url, callBack, null);
    }

    /**
     * 注册路由的框架接口
     *
     * @param url  url字符串
     * @param data 跳转带的数据
     */
    public void start(Context context, String url, @Nullable Bundle data) {
        start(context, url, null, data);
    }

    /**
     * 注册路由的框架接口
     *
     * @param url      url字符串
     * @param callBack 路由回调接口
     * @param data     跳转带的数据
     */
    public void start(Context context, String url, @Nullable IRouteCallBack callBack, @Nullable Bundle data) {
        // A null result means the URL matched nothing; notFound then gets the caller's context and
        // original URL, and nothing is launched.
        QYIntent qyIntent = RouteCenter.getInstance().transformUri(context, url);
        if (qyIntent == null) {
            if (callBack != null) {
                callBack.notFound(context, url);
            }
            return;
        }

        Bundle options = null;
        if (data != null) {
            // Extras from data are added before the start-for-result check, so both launch paths
            // carry them.
            qyIntent.addExtras(data);

            // 处理Bundle里的设置跳转动画参数
            options = data.getBundle("ACTIVITY_OPTIONS");
        }

        // Start-for-result needs an Activity to receive the result; any other context only logs an
        // error, with no callback. The ACTIVITY_OPTIONS bundle is not used on this path.
        if (qyIntent.isStartForResult()) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                startForResult(activity, qyIntent, callBack);
            } else {
                RouterLogger.error(TAG, "startForResult failed, param 'context' is not instance of Activity");
            }
        } else {
            start(context, qyIntent, callBack, options);
        }
    }

    /**
     * 通过QYIntent跳转
     *
     * @param qyIntent qyIntent对象
     */
    public void start(Context context, QYIntent qyIntent) {
        start(context, qyIntent, null, null);
    }

    /**
     * 通过QYIntent跳转
     *
     * @param qyIntent qyIntent对象
     * @param callBack 路由回调接口
     */
    public void start(Context context, QYIntent qyIntent, @Nullable IRouteCallBack callBack) {
        start(context, qyIntent, callBack, null);
    }

    /**
     * Starts the activity matched by the QYIntent.
     *
     * @param qyIntent qyIntent对象
     * @param callBack 路由回调接口
     */
    public void start(Context context, QYIntent qyIntent, @Nullable IRouteCallBack callBack, @Nullable Bundle options) {
        // Both init guards run on every call, before any parameter is validated.
        InitGuard.initPrimaryRouter();
        ComponentInitGuard.initComponentRouter();

        if (qyIntent == null) {
            RouterLogger.error(TAG, "start failed, param qyIntent is null !");
            if (callBack != null) {
                callBack.error(mBaseContext, "", new NullPointerException("Invalid parameter qyIntent"));
            }
            return;
        }

        // The lock runs the interceptor chains of concurrent starts one at a time. The first
        // interceptor returning true ends the launch with no callback at all.
        synchronized (this) {
            // 处理全局拦截器
            if (mRouteInterceptors.size() > 0) {
                for (IRouteInterceptor interceptor : mRouteInterceptors) {
                    if (interceptor != null
                            && interceptor.interceptor(context, qyIntent)) {
                        RouterLogger.debug(TAG, "start failed, intercepted by interceptors !");
                        return;
                    }
                }
            }
        }

        try {
            Activity fromActivity = null;
            // Only an Activity context is used as the launch source; any other context makes
            // enterActivity launch from mBaseContext with FLAG_ACTIVITY_NEW_TASK.
            if (context instanceof Activity) {
                fromActivity = (Activity) context;
            }

            // The transform happens after interception, so interceptors see the intent as the
            // caller built it.
            qyIntent = RouteCenter.getInstance().transformQYIntent(context, qyIntent);
            enterActivity(fromActivity, qyIntent, callBack, options);
        } catch (Exception ex) {
            RouterLogger.debug(TAG, "start failed, exception = " + ex);
            if (callBack != null) {
                callBack.error(mBaseContext,
                        qyIntent != null ? qyIntent.getUrl() : "", ex);
            }
        }
    }


    /**
     * Start on the basis of the URI, and calls startActivityForResult by traditional way
     */
    public void startForResult(Activity activity, QYIntent qyIntent) {
        startForResultInternal(activity, qyIntent, null);
    }

    /**
     * Start on the basis of the URI, and calls startActivityForResult by traditional way
     *
     * @param callBack callback interface
     */
    public void startForResult(Activity activity, QYIntent qyIntent, @Nullable IRouteCallBack callBack) {
        startForResultInternal(activity, qyIntent, callBack);
    }

    /**
     * Start on the basis of the URI, and calls startActivityForResult by traditional way
     */
    public void startForResult(Fragment activity, QYIntent qyIntent) {
        startForResultInternal(activity, qyIntent, null);
    }

    /**
     * Start on the basis of the URI, and calls startActivityForResult by traditional way
     *
     * @param callBack callback interface
     */
    public void startForResult(Fragment activity, QYIntent qyIntent, @Nullable IRouteCallBack callBack) {
        startForResultInternal(activity, qyIntent, callBack);
    }


    /**
     * activity must be an Activity or a Fragment, because convert and enterActivityForResult cast to
     * one of them.
     */
    private void startForResultInternal(Object activity, QYIntent qyIntent, @Nullable IRouteCallBack callBack) {
        InitGuard.initPrimaryRouter();
        ComponentInitGuard.initComponentRouter();

        if (qyIntent == null) {
            RouterLogger.error(TAG, "startForResult failed, param qyIntent is null !");
            if (callBack != null) {
                callBack.error(mBaseContext, "",
                        new NullPointerException("Invalid parameter qyIntent"));
            }
            return;
        }
        // Checked after qyIntent so that the error callback can carry the intent's URL.
        if (activity == null) {
            RouterLogger.error(TAG, "startForResult failed, param activity is null !");
            if (callBack != null) {
                callBack.error(mBaseContext, qyIntent.getUrl(),
                        new NullPointerException("Invalid parameter activity"));
            }
            return;
        }

        synchronized (this) {
            // 处理全局拦截器
            if (mRouteInterceptors.size() > 0) {
                for (IRouteInterceptor interceptor : mRouteInterceptors) {
                    // convert unwraps a Fragment to its Activity for the interceptor; a Fragment
                    // not attached to an Activity yields null here.
                    if (interceptor != null && interceptor.interceptor(convert(activity), qyIntent)) {
                        RouterLogger.debug(TAG, "startForResult failed, intercepted by interceptors !");
                        return;
                    }
                }
            }
        }

        try {
            // The transform also receives the unwrapped context, while enterActivityForResult
            // still gets the original Fragment or Activity.
            qyIntent = RouteCenter.getInstance().transformQYIntent(convert(activity), qyIntent);
            enterActivityForResult(activity, qyIntent, callBack);
        } catch (Exception ex) {
            RouterLogger.debug(TAG, "startForResult failed, exception = " + ex);
            if (callBack != null) {
                callBack.error(mBaseContext,
                        qyIntent != null ? qyIntent.getUrl() : "", ex);
            }
        }
    }


    private void enterActivity(Activity activity, QYIntent qyIntent,
                               @Nullable IRouteCallBack callBack, @Nullable Bundle options) {
        // type 1: extended business route
        if (1 == qyIntent.getType()) {
            handleExtendBizRoute(activity, qyIntent, callBack);
            return;
        }
        // queryIntent resolves with the application context; a null result means there is no
        // target and is reported as notFound.
        Intent intent = RouteCenter.getInstance().queryIntent(mBaseContext, qyIntent);
        if (intent == null) {
            RouterLogger.error(TAG, "startActivity failed, QYIntent not found ! ");
            if (callBack != null) {
                callBack.notFound(mBaseContext, qyIntent.getUrl());
            }
            return;
        }

        if (callBack != null) {
            callBack.beforeOpen(mBaseContext, qyIntent.getUrl());
        }
        Context context;
        if (activity == null) {
            RouterLogger.debug(TAG, "startActivity, fromActivity is null !");
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            // setFlags replaces any flags queryIntent put on the Intent with the QYIntent's own
            // flags.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | qyIntent.getFlags());
            context = mBaseContext;
        } else {
            RouterLogger.debug(TAG, "startActivity, fromActivity is not null !");
            intent.setFlags(qyIntent.getFlags());
            context = activity;
        }
        // afterOpen is reached only if startActivity returns without throwing; an exception skips
        // it and lands in start's catch.
        startActivity(context, intent, options);
        RouterLogger.debug(TAG, "startActivity success ! " + qyIntent.getUrl());
        if (callBack != null) {
            callBack.afterOpen(mBaseContext, qyIntent.getUrl());
        }
    }

    private void enterActivityForResult(Object activity, QYIntent qyIntent, IRouteCallBack callBack) {
        Intent intent = RouteCenter.getInstance().queryIntent(mBaseContext, qyIntent);
        if (intent == null) {
            RouterLogger.error(TAG, "startActivityForResult failed, QYIntent not found !");
            if (callBack != null) {
                callBack.notFound(mBaseContext, qyIntent.getUrl());
            }
            return;
        }

        if (callBack != null) {
            callBack.beforeOpen(mBaseContext, qyIntent.getUrl());
        }
        // No NEW_TASK flag is added here, since the source is always an Activity or a Fragment
        // hosted by one.
        intent.setFlags(qyIntent.getFlags());
        // A support Fragment's startActivityForResult delivers the result back to that Fragment's
        // onActivityResult; the request code comes from qyIntent.
        if (activity instanceof Fragment) {
            ((Fragment) activity).startActivityForResult(intent, qyIntent.getRequestCode());
        } else {
            ((Activity) activity).startActivityForResult(intent, qyIntent.getRequestCode());
        }
        RouterLogger.debug(TAG, "startActivityForResult success ! " + qyIntent.getUrl());
        if (callBack != null) {
            callBack.afterOpen(mBaseContext, qyIntent.getUrl());
        }
    }

    private void handleExtendBizRoute(Activity activity, QYIntent qyIntent, IRouteCallBack callBack) {
        // Falls back to the application context when no Activity started the route.
        Context context = activity != null ? activity : mBaseContext;
        Bundle bundle = qyIntent.getExtras();
        String regKey = bundle.getString(REG_KEY);
        // The registry string from the extras is parsed into a RegistryBean. Unless biz_id is
        // non-empty, the route is reported as an error naming the raw string.
        RegistryBean registryBean = PluginUtils.parseBizParams(regKey);
        if (!isRegisterMode(registryBean)) {
            if (callBack != null) {
                callBack.error(context, regKey, new IllegalArgumentException("Invalid Registry Json"));
            }
            return;
        }
        // Null entries, which registerExtendBizRouter accepts, are skipped. Only the first match
        // runs, between beforeOpen and afterOpen, and no match gives notFound.
        for (ExtendBizRouter extendBizRouter : mBizHandlerList) {
            if (extendBizRouter != null && extendBizRouter.matches(registryBean)) {
                if (callBack != null) {
                    callBack.beforeOpen(context, regKey);
                }
                extendBizRouter.handleRoute(context, registryBean, regKey, bundle);
                if (callBack != null) {
                    callBack.afterOpen(context, regKey);
                }
                return;
            }
        }
        if (callBack != null) {
            callBack.notFound(context, regKey);
        }
    }

    private boolean isRegisterMode(RegistryBean bean) {
        // Fails for a null bean or a null or empty biz_id, since TextUtils.isEmpty treats both
        // null and "" as empty.
        if (bean != null && !TextUtils.isEmpty(bean.biz_id)) {
            return true;
        }
        return false;
    }

    private void startActivity(@NonNull Context context, Intent intent, @Nullable Bundle bundle) {
        // The options Bundle, such as the ACTIVITY_OPTIONS from start with a URL, is passed only
        // on SDK 21 and up; below that it is dropped.
        if (Build.VERSION.SDK_INT >= 21) {
            context.startActivity(intent, bundle);
        } else {
            context.startActivity(intent);
        }
    }

    public void addRouteInterceptor(IRouteInterceptor interceptor) {
        if (interceptor != null) {
            // Null is ignored; interceptors run in the order they were added.
            mRouteInterceptors.add(interceptor);
        }
    }

    public void initDynamicRoutes(List<DynamicConfig> routeConfigs) {
        if (isDynamicRouterEnable()) {
            RouteCenter.getInstance().updateDynamicConfigs(mBaseContext, routeConfigs);
        }
    }

    /**
     * add extend biz Handler
     *
     * @param bizRouters bizRouters
     */
    public void initExtendBizRouters(@NonNull List<ExtendBizRouter> bizRouters) {
        // Appended after routers already registered, so earlier ones win when several match.
        mBizHandlerList.addAll(bizRouters);
    }

    /**
     * add extend biz Handler
     *
     * @param bizRouter bizRouter
     */
    public void registerExtendBizRouter(ExtendBizRouter bizRouter) {
        mBizHandlerList.add(bizRouter);
    }

    public List<ExtendBizRouter> getExtendBizRouters() {
        // Returns the live list, not a copy.
        return mBizHandlerList;
    }

    public boolean isDynamicRouterEnable() {
        return false;
    }

    /**
     * Lets the initializer fill the route table, then removes entries whose url is empty
     * or whose keys are malformed or duplicated.
     *
     * @param tableInitializer tableInitializer
     */
    public void initActivityRouterTable(IRouterTableInitializer tableInitializer) {
        if (tableInitializer != null) {
            // 1. init activity router table with the initializer
            Map<String, String> activityRouterTable = getRouteTable();
            tableInitializer.initRouterTable(activityRouterTable);
            // 2, verify activity router table
            Pattern pattern = Pattern.compile(":[iflds]?\\{[a-zA-Z0-9]+\\}");
            // Removal goes through the iterator, so invalid keys can be pruned during the loop.
            for (Iterator<String> it = activityRouterTable.keySet().iterator(); it.hasNext(); ) {
                String url = it.next();
                boolean ruleValide = false;
                if (!TextUtils.isEmpty(url)) {
                    List<String> splits = PluginUtils.getPathSegments2(url);
                    List<String> keys = new ArrayList<>();
                    ruleValide = true;
                    // Only segments starting with ':' are checked; plain segments pass. Duplicates
                    // compare whole segments, so '/v/:i{id}/:i{id}' is removed while
                    // '/v/:i{id}/:s{id}' stays.
                    for (String split : splits) {
                        if (split.startsWith(":")) {
                            Matcher matcher = pattern.matcher(split);
                            if (!matcher.matches()) {
                                RouterLog.error("the key format not match :%s", split);
                                ruleValide = false;
                                break;
                            } else if (keys.contains(split)) {
                                RouterLog.error("the key is duplicated:%s", split);
                                ruleValide = false;
                                break;
                            } else {
                                keys.add(split);
                            }
                        }
                    }
                } else {
                    // A null or empty url leaves ruleValide false, so the entry is removed below.
                    RouterLog.error("ActivityRouteRuleBuilder is ActivityRuleValide: url is empty!");
                }
                if (!ruleValide) {
                    RouterLogger.error(TAG, "initActivityRouterTable, found invalid scheme=" + url);
                    it.remove();
                }
            }
        }
    }

    /**
     * @Deprecated because of spell error, with {@link ActivityRouter#addMappingTable(Map)}
     */
    @Deprecated
    public void addMapingTable(Map<String, String> url) {
        addMappingTable(url);
    }
}
