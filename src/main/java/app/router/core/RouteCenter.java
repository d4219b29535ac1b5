/*
 * Turns route requests into intents in two steps: a URI or registry JSON (top-level biz_id plus
 * biz_params.biz_sub_id) becomes a QYIntent, then a QYIntent becomes an Android Intent.
 * transformUri runs both init guards first, and transformQYIntent passes router-scheme URLs
 * through unchanged. It sends registry JSON, given directly or in the pluginParams query of the
 * VIA URL, to getQYIntent, which tries cloud, local, extend and component sources in that order.
 * queryIntent then tries dynamic configs, component configs, the pattern route table and finally
 * system resolution. All lookups share the concurrent maps of one lazily created singleton, filled
 * by registerConfigs and updateDynamicConfigs.
 */
package app.router.core;

import android.support.v4.util.LruCache;

import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.plugin.util.PluginUtils;
import app.router.callback.ExtendBizRouter;
import app.router.registry.RegistryBean;
import app.router.util.RouterLogger;
import app.util.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.router.dynamic.DynamicConfig;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;
import org.velreren.video.router.view.TransitionActivity;

/**
 * 路由中心
 */
public class RouteCenter {

    /**
     * Volatile, so a thread that sees the reference set in getInstance also sees the fully built
     * object.
     */
    public static volatile RouteCenter instance;

    /**
     * 本地 scheme 集合
     */
    public Map<String, String> localSchemes = new ConcurrentHashMap<>();

    /**
     * 本地路由表
     */
    public Map<String, String> routeTargets = new ConcurrentHashMap<>();

    /**
     * 远程动态配置, 单例共享
     */
    public Map<String, DynamicConfig> dynamicConfigs = new ConcurrentHashMap<>(1);

    /**
     * 远程下发配置项
     */
    public Map<String, DynamicConfig> cloudConfigs = new ConcurrentHashMap<>(1);

    /**
     * 缓存 Class 类对象, 单例共享
     */
    public LruCache<String, Class<?>> classCache = new LruCache<>(20);

    /**
     * 组件配置项
     */
    public Map<String, DynamicConfig> componentConfigs = new ConcurrentHashMap<>(1);

    /**
     * 组件动态配置, 单例共享
     */
    public Map<String, DynamicConfig> componentSchemes = new ConcurrentHashMap<>(1);

    /**
     * 组件动态配置开关
     */
    public boolean componentEnabled = false;

    /**
     * Double-checked lazy creation: the first caller builds the instance under the class lock, and
     * later callers return it without locking.
     */
    public static RouteCenter getInstance() {
        if(instance == null) {
            synchronized (RouteCenter.class) {
                if(instance == null) {
                    instance = new RouteCenter();
                }
            }
        }
        return instance;
    }

    /**
     * 注册配置类
     *
     * @param configs   配置列表
     * @param schemes   scheme 集合
     * @param registers 注册列表集合
     */
    public static void registerConfigs(@Nullable List<DynamicConfig> configs,
                                       @NonNull Map<String, DynamicConfig> schemes,
                                       @NonNull Map<String, DynamicConfig> registers) {
        // A null list is a no-op and leaves both maps as they were.
        if (configs == null) {
            return;
        }
        for (DynamicConfig config : configs) {
            if (config == null) {
                continue;
            }
            // Configs with an empty scheme are not added to schemes but can still register ids;
            // for a scheme seen twice, the later config replaces the earlier one.
            if (!TextUtils.isEmpty(config.scheme)) {
                schemes.put(config.scheme, config);
                RouterLogger.debug("ActivityRouter_RouteCenter", "init, scheme=" + config.scheme);
            }
            List<DynamicConfig.Registry> rgs = config.registry;
            if (rgs == null) {
                continue;
            }
            for (DynamicConfig.Registry rg : rgs) {
                // Entries missing either id are skipped, because the key needs both parts.
                if (TextUtils.isEmpty(rg.biz_id) || TextUtils.isEmpty(rg.biz_sub_id)) {
                    continue;
                }
                // The key matches the registryName built in getQYIntent, e.g. biz_id "100" and
                // biz_sub_id "8" give "100_8"; for a duplicate key the last config wins.
                String id = rg.biz_id + "_" + rg.biz_sub_id;
                registers.put(id, config);
                RouterLogger.debug("ActivityRouter_RouteCenter", "init, registry=" + id);
            }
        }
    }

    /**
     * 远端动态配置项目
     *
     * @param context Context
     * @param configs list
     */
    public synchronized void updateDynamicConfigs(Context context,
                                                  @Nullable List<DynamicConfig> configs) {
        // With dynamic routing off, the previous cloud maps are kept untouched.
        if (!ActivityRouter.getInstance().isDynamicRouterEnable()) {
            return;
        }
        // Clearing before refilling makes each call a full replacement, not a merge; a null list
        // leaves both maps empty.
        dynamicConfigs.clear();
        cloudConfigs.clear();
        registerConfigs(configs, dynamicConfigs, cloudConfigs);
    }

    /**
     * Returns true only when biz_id is non-empty and biz_params is a JSON object holding a
     * non-empty biz_sub_id. For example, {"biz_id":"100","biz_params":{"biz_sub_id":"8"}} passes,
     * but biz_params given as a string fails, because optJSONObject then returns null.
     */
    public final boolean isValidRegistry(JSONObject jsonObject) {
        if (jsonObject != null) {
            String biz_id = jsonObject.optString("biz_id");
            JSONObject jso = jsonObject.optJSONObject("biz_params");
            if (jso != null) {
                String id = jso.optString("biz_sub_id");
                if (!TextUtils.isEmpty(biz_id) && !TextUtils.isEmpty(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final QYIntent getQYIntentFromLocal(String registryName, String registryString) {
        // localSchemes values are route paths, not full URLs; they are appended to the router
        // prefix on the next line.
        if (!localSchemes.containsKey(registryName)) {
            return null;
        }
        String scheme = "iqiyi://router/" + localSchemes.get(registryName);
        QYIntent intent = new QYIntent(scheme);
        // reg_key carries the raw registry JSON so that queryIntent can later rebuild the
        // RegistryBean for the target Intent.
        intent.withParams("reg_key", registryString);
        RouterLogger.debug("ActivityRouter_RouteCenter", "getQYIntentFromLocal, find local scheme = " + scheme);

        // 兼容原有 startForResult 和 requestCode 参数
        RegistryBean bean = PluginUtils.parseBizParams(registryString);
        if (bean != null) {
            if (bean.routeOptions.containsKey("startForResult")) {
                // The flag is true only when the option is exactly "1"; any other value sets it to
                // false.
                intent.setStartForResult("1".equals(
                        bean.routeOptions.get("startForResult")));
            }
            if (bean.routeOptions.containsKey("requestCode")) {
                // A present but empty or non-numeric requestCode falls back to 0: "abc" is logged
                // and gives 0, while "42" gives 42.
                int requestCode = 0;
                String val = bean.routeOptions.get("requestCode");
                if (!TextUtils.isEmpty(val)) {
                    try {
                        requestCode = Integer.parseInt(val);
                    } catch (Exception e) {
                        StringUtils.logError("error=", e, "QYRouter");
                    }
                }
                intent.setRequestCode(requestCode);
            }
        }
        return intent;
    }

    /**
     * Unlike the local lookup, the cloud config's scheme is used as the full URL, and queryIntent
     * uses that same URL as its dynamicConfigs key. The null check after containsKey covers the
     * map being cleared by updateDynamicConfigs between the two calls.
     */
    @Nullable
    public QYIntent getQYIntentFromCloud(String registryName, String registryString) {
        if (!cloudConfigs.containsKey(registryName)) {
            return null;
        }
        DynamicConfig config = cloudConfigs.get(registryName);
        if (config == null) {
            return null;
        }
        QYIntent intent = new QYIntent(config.scheme);
        intent.withParams("reg_key", registryString);
        RouterLogger.debug("ActivityRouter_RouteCenter",
                "getQYIntentFromCloud, find cloud scheme=" + config.scheme);
        return intent;
    }

    /**
     * Same lookup as the cloud path, but reads componentSchemes; getQYIntent calls it only when
     * componentEnabled is true.
     */
    @Nullable
    public QYIntent getQYIntentFromComponent(String registryName, String registryString) {
        if (!componentSchemes.containsKey(registryName)) {
            return null;
        }
        DynamicConfig config = componentSchemes.get(registryName);
        if (config == null) {
            return null;
        }
        QYIntent intent = new QYIntent(config.scheme);
        intent.withParams("reg_key", registryString);
        RouterLogger.debug("ActivityRouter_RouteCenter",
                "getQYIntentFromComponent, find component scheme=" + config.scheme);
        return intent;
    }

    /**
     * 外部扩展
     *
     * @param bizPlugin      biz_plugin
     * @param registryString registryString
     */
    @Nullable
    public final QYIntent getQYIntentFromExtend(String bizPlugin, String registryString) {
        RegistryBean bean = PluginUtils.parseBizParams(registryString);
        // Routers are asked in list order, and the first match wins; no match returns null so
        // getQYIntent moves on.
        for (ExtendBizRouter router : ActivityRouter.getInstance().getExtendBizRouters()) {
            if (router.matches(bean)) {
                // biz_plugin comes from optString, so a registry without it yields the bare
                // extend_biz prefix.
                String scheme = StringUtils.concat("iqiyi://router/extend_biz/", bizPlugin);
                QYIntent intent = new QYIntent(scheme);
                // Type 1 marks the intent as an extend route, and queryIntent returns null for it
                // instead of resolving an Activity.
                intent.setType(1);
                intent.withParams("reg_key", registryString);
                RouterLogger.debug("ActivityRouter_RouteCenter", "getQYIntentFromExtend, find extend biz scheme=" + scheme);
                return intent;
            }
        }
        return null;
    }

    /**
     * Resolves registry JSON by trying cloud (dynamic routing only), local, extend and component
     * (componentEnabled only) lookups, returning the first hit. If all miss and dynamic routing is
     * on, it starts TransitionActivity with the registry id and JSON as a side effect and still
     * returns null. Invalid JSON is logged and gives null.
     */
    @Nullable
    public final QYIntent getQYIntent(Context context, String registryString) {
        try {
            JSONObject jsonObject = new JSONObject(registryString);
            if (!isValidRegistry(jsonObject)) {
                return null;
            }
            final String biz_id = jsonObject.optString("biz_id");
            final JSONObject jso = jsonObject.optJSONObject("biz_params");
            // jso cannot be null here, because isValidRegistry already required biz_params to be
            // an object.
            final String biz_sub_id = jso.optString("biz_sub_id");
            final String biz_plugin = jsonObject.optString("biz_plugin");
            final String registryName = biz_id + "_" + biz_sub_id;
            RouterLogger.debug("ActivityRouter_RouteCenter", "getQYIntent, registry=" + registryName);

            QYIntent intent;
            // use cloud configs
            if (ActivityRouter.getInstance().isDynamicRouterEnable()) {
                intent = getQYIntentFromCloud(registryName, registryString);
                if (intent != null) {
                    return intent;
                }
            }

            // use local scheme
            intent = getQYIntentFromLocal(registryName, registryString);
            if (intent != null) {
                return intent;
            }

            // use extend biz routers
            intent = getQYIntentFromExtend(biz_plugin, registryString);
            if (intent != null) {
                return intent;
            }

            // use component configs
            if (componentEnabled) {
                intent = getQYIntentFromComponent(registryName, registryString);
                if (intent != null) {
                    return intent;
                }
            }

            // 尝试远端配置服务
            if (ActivityRouter.getInstance().isDynamicRouterEnable()) {
                Intent i = new Intent(context, TransitionActivity.class);
                // NEW_TASK is required for startActivity when the context is not an Activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("PARAM_REGISTRY_ID", registryName);
                i.putExtra("PARAM_REGISTRY_JSON", registryString);
                context.startActivity(i);
            }
        } catch (JSONException e) {
            StringUtils.logError("getQYIntent, error=", e, "ActivityRouter_RouteCenter");
        }
        return null;
    }

    @Nullable
    public QYIntent transformUri(Context context, String uri) {
        // Loads the primary route table before any lookup; after the first success, or when
        // routing is disabled, this returns at once.
        InitGuard.initPrimaryRouter();

        // 尽力保证组件发现
        ComponentInitGuard.initComponentRouter();

        // The URI is wrapped as a bare QYIntent, so it carries no extras into the merge done in
        // transformQYIntent.
        return transformQYIntent(context, new QYIntent(uri));
    }

    @Nullable
    public QYIntent transformQYIntent(Context context, @NonNull QYIntent intent) {
        String data = intent.getUrl();
        //注册名的格式就是一个固定的json
        if (TextUtils.isEmpty(data)) {
            RouterLogger.error("ActivityRouter_RouteCenter", "transformQYIntent # Invalid empty QYIntent url !");
            return null;
        }
        // Router-scheme URLs are already resolved and come back as the same instance.
        if (data.startsWith("iqiyi://router/")) {
            return intent;
        }

        // 判断是否为 Registry json
        boolean isRegistry = false;
        try {
            // An ordinary URI is not JSON, so it throws here, is logged, and leaves isRegistry
            // false to fall through to the later checks.
            JSONObject jsonObject = new JSONObject(data);
            isRegistry = isValidRegistry(jsonObject);
        } catch (JSONException e1) {
            StringUtils.logError("error=", e1, "ActivityRouter_RouteCenter");
        }
        if (isRegistry) {
            QYIntent ret = getQYIntent(context, data);
            // A registry that resolves is merged with the caller's intent; one that does not gives
            // null, with no fallback to the plain URL.
            return ret != null ? ret.merge(intent) : null;
        }

        // 解析 pluginParams 中的 Registry
        if (data.startsWith(VIA)) {
            // Reads and URL-decodes the pluginParams query value of the VIA URL, which should hold
            // the registry JSON.
            String registryString = parsePluginParams(data);
            // A missing or empty pluginParams drops to the generic fallback below.
            if (!TextUtils.isEmpty(registryString)) {
                final QYIntent ret = getQYIntent(context, registryString);
                return ret != null ? ret.merge(intent) : null;
            }
        }
        // The fallback is a new QYIntent built from the URL alone, not the caller's instance.
        return new QYIntent(data);
    }

    public final Intent queryIntentForPackage(Context context, @NonNull QYIntent intent, @Nullable String specifyPkg) {
        // 进一步判断是否是系统 intent（比如：系统打电话，拨号，等可以直接用url启动的）
        Intent i = new Intent();
        // The URL is set as data with no action, so it resolves only against activities that
        // accept that data.
        i.setData(Uri.parse(intent.getUrl()));
        // A non-empty specifyPkg limits resolution to this app's own package; null or empty lets
        // any installed app match.
        if (!TextUtils.isEmpty(specifyPkg)) {
            i.setPackage(context.getPackageName());
        }
        ComponentName resolveIntent = i.resolveActivity(context.getPackageManager());
        if (resolveIntent != null) {
            RouterLogger.debug("ActivityRouter_RouteCenter",
                    StringUtils.newBuilder("queryIntent found system intent for data ! ").append(intent.getUrl()).toString());
            return i;
        }
        return null;
    }

    /**
     * Maps a QYIntent to an Android Intent, trying each stage in turn: cloud dynamic config,
     * component config, the pattern route table, then system resolution. A failed stage logs and
     * falls through to the next one. The result is null when nothing resolves.
     */
    @Nullable
    public Intent queryIntent(Context context, QYIntent intent) {
        // type 1 为扩展业务的 intent, 此处不解析
        if (intent == null || 1 == intent.getType()) {
            return null;
        }

        Intent i;

        // 启用远端配置策略
        if (ActivityRouter.getInstance().isDynamicRouterEnable()) {
            // The key is the QYIntent URL, which for cloud routes is config.scheme, the same key
            // registerConfigs used for dynamicConfigs.
            DynamicConfig config = dynamicConfigs.get(intent.getUrl());
            RegistryBean bean = PluginUtils.parseBizParams(intent.getExtras().getString("reg_key"));

            // do/while(false) lets break jump past the rest of this stage to the component stage.
            do {
                if (config == null) {
                    RouterLogger.error("ActivityRouter_RouteCenter",
                            StringUtils.newBuilder("queryIntentFromCloud, dynamic config not found !").append(intent.getUrl()).toString());
                    break;
                }
                try {
                    // Loaded classes are kept in the 20-entry LRU cache; an unknown class name
                    // throws, is logged, and the lookup falls through.
                    Class<?> cls = classCache.get(config.activity);
                    if (cls == null) {
                        cls = Class.forName(config.activity);
                        classCache.put(config.activity, cls);
                    }
                    i = new Intent(context, cls);
                    PluginUtils.buildPluginIntent(bean, config, i);
                    RouterLogger.debug("ActivityRouter_RouteCenter", "queryIntentFromCloud, find Activity=" + config.activity + ", Intent=" + i.getExtras());
                    return i;
                } catch (Exception e) {
                    RouterLogger.error("ActivityRouter_RouteCenter",
                            StringUtils.withException("queryIntentFromCloud, error=", e));
                }
            } while (false);
        }

        if (componentEnabled) {
            DynamicConfig config = componentConfigs.get(intent.getUrl());
            RegistryBean bean = PluginUtils.parseBizParams(intent.getExtras().getString("reg_key"));

            do {
                if (config == null) {
                    RouterLogger.error("ActivityRouter_RouteCenter",
                            StringUtils.newBuilder("queryIntentFromComponent, dynamic config not found !").append(intent.getUrl()).toString());
                    break;
                }
                try {
                    // setClassName does not load the class, so a wrong class name here fails only
                    // when the Intent is started, not in this method.
                    i = new Intent();
                    i.setClassName(context, config.activity);
                    PluginUtils.buildPluginIntent(bean, config, i);
                    RouterLogger.debug("ActivityRouter_RouteCenter", "queryIntentFromComponent, find Activity=" + config.activity + ", Intent=" + i.getExtras());
                    return i;
                } catch (Exception e) {
                    RouterLogger.error("ActivityRouter_RouteCenter",
                            StringUtils.withException("queryIntentFromComponent, error=", e));
                }
            } while (false);
        }

        // 路由表配置
        List<String> paths1 = intent.getPath();
        // Route-table matching: a pattern matches when its host equals the intent host and it has
        // the same number of path segments. Each segment is either a ":" placeholder, which
        // matches anything, or equal to the request segment.
        String key = null;

        // ConcurrentHashMap keys have no fixed order, so when several patterns match, the chosen
        // one is not defined.
        for (String k : routeTargets.keySet()) {
            String host2 = PluginUtils.getHost2(k);
            List<String> paths2 = PluginUtils.getPathSegments2(k);
            if (!TextUtils.equals(host2, intent.getHost()) || paths1.size() != paths2.size()) {
                continue;
            }
            boolean found = true;
            for (int idx = 0, len = paths2.size(); idx < len; ++idx) {
                if (paths2.get(idx).startsWith(":")) {
                    continue;
                }
                if (TextUtils.equals(paths2.get(idx), paths1.get(idx))) {
                    continue;
                }
                found = false;
                break;
            }
            if (found) {
                key = k;
                RouterLogger.debug("ActivityRouter_RouteCenter", "findMatchedRoute success=" + key);
                break;
            }
        }
        if (key == null) {
            RouterLogger.debug("ActivityRouter_RouteCenter", "findMatchedRoute failed !");
        }
        if (!TextUtils.isEmpty(key)) {
            Object target = routeTargets.get(key);
            // routeTargets holds String values, so the class is set by name without loading it.
            if (target instanceof String) {
                i = new Intent();
                i.setClassName(context, (String) target);
            } else {
                i = new Intent(context, (Class<?>) target);
            }

            // 路径参数按类型写入 extras
            String data = intent.getUrl();
            List<String> targetPaths = PluginUtils.getPathSegments2(key);
            List<String> sourcePaths = PluginUtils.getPathSegments2(data);
            for (int idx = 0; idx < targetPaths.size(); ++idx) {
                String targetPath = targetPaths.get(idx);
                if (targetPath.startsWith(":")) {
                    // Placeholders look like ":<type>{name}": the letter after the colon picks the
                    // extra type, and the text between the braces is the extra key. For example,
                    // ":i{id}" against segment "42" puts int extra id=42.
                    String fullTag = targetPath.substring(targetPath.indexOf('{') + 1, targetPath.indexOf('}'));
                    char startWith = targetPath.charAt(1);
                    switch (startWith) {
                        case 'i':
                            // Numeric conversions pass 0 as the fallback argument to the
                            // PluginUtils converters.
                            i.putExtra(fullTag, PluginUtils.toInt(sourcePaths.get(idx), 0));
                            break;
                        case 'f':
                            i.putExtra(fullTag, PluginUtils.toFloat(sourcePaths.get(idx), 0));
                            break;
                        case 'l':
                            i.putExtra(fullTag, PluginUtils.toLong(sourcePaths.get(idx), 0));
                            break;
                        case 'd':
                            i.putExtra(fullTag, PluginUtils.toDouble(sourcePaths.get(idx), 0));
                            break;
                        case 'c':
                            String value = sourcePaths.get(idx);
                            if (!TextUtils.isEmpty(value)) {
                                // The char type keeps only the first character of the segment, or
                                // a space when the segment is empty.
                                i.putExtra(fullTag, value.charAt(0));
                            } else {
                                i.putExtra(fullTag, ' ');
                            }
                            break;
                        case 's':
                        default:
                            // Both 's' and any unknown type letter store the raw segment as a
                            // String.
                            i.putExtra(fullTag, sourcePaths.get(idx));
                            break;
                    }
                }
            }
            // Query parameters are added after the path extras, so a query key with the same name
            // overwrites a path value.
            Map<String, String> params = PluginUtils.parseUrlParameters(intent.getUrl());
            for (Map.Entry<String, String> entry : params.entrySet()) {
                i.putExtra(entry.getKey(), entry.getValue());
            }
            Bundle bundle = intent.getExtras();
            // The QYIntent extras go in last and override both path and query values with the same
            // keys.
            i.putExtras(bundle);
            i.setData(intent.getData());
        } else {
            // 进一步判断是否是系统 intent
            i = new Intent(intent.getUrl());
            ComponentName resolveIntent = i.resolveActivity(context.getPackageManager());
            if (resolveIntent != null) {
                RouterLogger.debug("ActivityRouter_RouteCenter",
                        StringUtils.newBuilder("queryIntent found system intent for action ! ").append(intent.getUrl()).toString());
                return i;
            }
            i = queryIntentForPackage(context, intent, context.getPackageName());
            if (i != null) {
                return i;
            }
            i = queryIntentForPackage(context, intent, null);
            if (i != null) {
                return i;
            }
        }
        // Reached with the route-table Intent, or with null when every system lookup failed.
        return i;
    }


    ///////////////////////////////////////////////////////
    //// HELPER METHODS ///////////////////////////////////
    ///////////////////////////////////////////////////////

    private static final String VIA = "iqiyi://mobile/register_business/qyclient";

    /**
     * Reads the pluginParams query value and URL-decodes it; any parse error is logged and gives
     * null.
     */
    private String parsePluginParams(String uriExp) {
        String pluginParams = null;
        try {
            Uri uri = Uri.parse(uriExp);
            pluginParams = PluginUtils.urlDecode(uri.getQueryParameter("pluginParams"));
        } catch (Exception e) {
            StringUtils.logError("UrlUtils#getQueryParameter error=", e, "QYRouter");
        }
        return pluginParams;
    }
}
