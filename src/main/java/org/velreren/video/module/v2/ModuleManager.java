/*
 * Finds modules by name and delivers events across the app's processes. Lookups try the local
 * ModuleCenter registry first. Otherwise they ask it which remote process hosts the module and
 * return a dynamic proxy whose calls go through ModuleInvocationHandler; these proxies are cached
 * per module and process in Cable.cache. init must run first: it stores the context and process
 * name that getContext and getCurrentProcessName return, registers a DispatcherReceiver for the
 * register, batch-register and sync actions, and calls notifyToSync. Events go to the local
 * message_dispatch module and, for global events, to each remote process that hosts it.
 */
package org.velreren.video.module.v2;

import android.content.Context;
import android.content.IntentFilter;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cable.bridge.Cable;
import cable.bridge.ModuleConfig;
import cable.bridge.ModuleInvocationHandler;
import cable.log.CableLog;
import app.common.util.AppUtilsKt;
import app.util.StringUtils;

import java.lang.reflect.Proxy;
import java.util.List;

import event.bus.EventBusHolder;
import support.bridge.BridgeInitializer;
import support.bridge.DefaultProvider;
import support.bridge.LegacyMarker;
import support.bridge.LegacyMarkerImpl;
import app.module.ModuleBean;
import app.plugin.util.PluginUtils;

import org.velreren.video.module.api.download.IDownloadApi;
import org.velreren.video.module.api.download.IDownloadServiceApi;
import org.velreren.video.module.api.message.IMessageDispatchApi;
import org.velreren.video.module.api.qynavigation.INavigationApi;
import org.velreren.video.module.api.qypage.IQYPageApi;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.message.exbean.BaseEventBusMessageEvent;
import org.velreren.video.module.utils.APMUtils;
import org.velreren.video.module.utils.LogUtils;
import org.velreren.video.module.v2.internal.ModuleCenter;
import org.velreren.video.module.v2.receiver.DispatcherReceiver;

/**
 * Description: 架构Module层统一管理类
 */
@Keep
public class ModuleManager {

    public static final String TAG = "MMV2_ModuleManager";

    public static Context sContext;
    public static String sCurrentProcessName;

    @Deprecated
    public static LegacyMarker sLogger = new LegacyMarkerImpl();

    public static void init(Context context, String currentProcessName) {
        init(context, currentProcessName, true);
    }

    /**
     * An empty name falls back to PluginUtils.getProcessName(). If that is empty too, the failure
     * is logged and reported through APMUtils, but init still continues and stores the empty
     * value.
     */
    public static void init(Context context, String currentProcessName, boolean enableEventSync) {
        sContext = context;

        if (TextUtils.isEmpty(currentProcessName)) {
            currentProcessName = PluginUtils.getProcessName();
        }
        if (TextUtils.isEmpty(currentProcessName)) {
            LogUtils.e(TAG, "init, current process name is empty !");
            APMUtils.reportBizException(new IllegalArgumentException("Invalid process name"), "init failed");
        }

        // The receiver steps below keep this order: initAction gets the package name before
        // registerReceiver builds its filter from DispatcherReceiver's action fields, and
        // notifyToSync is sent only after this process is listening.
        sCurrentProcessName = currentProcessName;

        // init EventBusSync
        // 1.creator unique action
        DispatcherReceiver.initAction(context.getPackageName());
        // 2.register
        registerReceiver(context);
        // 3.sync to other process
        DispatcherReceiver.notifyToSync();
    }

    /**
     * Installs the default bridge provider and async handler on ModuleConfig; MMInitializer calls
     * it right after init.
     */
    public static void initCable() {
        ModuleConfig.bridge = new DefaultProvider();
        ModuleConfig.asyncHandler = new BridgeInitializer();
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * 获取当前进程名称
     */
    public static String getCurrentProcessName() {
        return sCurrentProcessName;
    }

    /*-------------------------------- 获取组件接口 ----------------------------------*/

    @Deprecated
    public static IDownloadApi getDownloadModule() {
        return getModule("download", IDownloadApi.class);
    }

    @Deprecated
    public static IDownloadServiceApi getDownloadServiceModule() {
        return getModule("download_service", IDownloadServiceApi.class);
    }

    // 获取本进程Module
    @Nullable
    public static <T> T getLocalModule(String moduleName) {
        // The cast is unchecked, so a module registered under this name with another type only
        // fails with a ClassCastException where the caller uses the result. Returns null when
        // nothing is registered locally.
        T localModule = (T) ModuleCenter.getInstance().getModule(moduleName);
        if (null != localModule) {
            return localModule;
        }
        return null;
    }

    public static <T> T getModule(String moduleName, Class<T> clazz) {
        // The class is checked before lookup because the remote path builds a
        // java.lang.reflect.Proxy, which only accepts interfaces. The failure is reported to APM
        // and then thrown.
        if (clazz == null || !clazz.isInterface()) {
            APMUtils.reportBizException(new IllegalArgumentException("Invalid module interface class"), "getModule failed");
            throw new IllegalArgumentException("Invalid module interface class !");
        }

        // 1.查找本地列表
        T localModule = getLocalModule(moduleName);
        if (null != localModule) {
            return localModule;
        }

        // 2.查找远端跳转接口
        String remoteProcessName = ModuleCenter.getInstance().findRemoteProcess(moduleName);
        return getRemoteModuleByCable(moduleName, clazz, remoteProcessName);
    }

    public static <T> T getRemoteModuleByCable(String action, Class<T> clazz, String process) {
        // With no known remote process, the caller gets a proxy from PluginUtils.createProxy
        // instead of a cable proxy.
        if (TextUtils.isEmpty(process)) {
            LogUtils.e(TAG, "invalid process name is empty ! Class=", clazz.getSimpleName());
            return PluginUtils.createProxy(clazz);
        }

        LogUtils.d(TAG, "getModule#Cable Class=", clazz.getSimpleName());
        Context context = Cable.getContext();

        boolean returnLocalInstance;
        if (TextUtils.isEmpty(process)) {
            returnLocalInstance = TextUtils.equals(AppUtilsKt.getProcessName(context), context.getPackageName());
        } else {
            // a name containing ':' is resolved against the package name first
            String currentProcessName = process.contains(":")
                    ? new StringBuilder().append(context.getPackageName()).append(process).toString() : process;
            // Process ":remote" in package com.example is compared as "com.example:remote". A
            // match with the running process only logs a warning, and a proxy is still returned.
            returnLocalInstance = currentProcessName.equals(AppUtilsKt.getProcessName(context));
        }
        if (returnLocalInstance) {
            CableLog.logWarning("Cable", "getModule isCurrentProcess");
        }

        // The key joins module and process, for example "message_dispatch_:push", so one proxy is
        // reused per pair. A key mapped to null is replaced by a new proxy below.
        final String cacheKey = StringUtils.concat(action, "_", process);
        Object instance;
        if (Cable.cache.containsKey(cacheKey)) {
            instance = Cable.cache.get(cacheKey);
            if (instance != null) {
                return (T) instance;
            }
        }
        // Each call on the proxy goes to ModuleInvocationHandler with the raw process and action
        // strings, not the package-resolved name.
        instance = Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz},
                new ModuleInvocationHandler(process, action));
        Cable.cache.put(cacheKey, instance);
        return (T) instance;
    }

    @Deprecated
    public static IQYPageApi getQYPageModel() {
        return getModule("qypage", IQYPageApi.class);
    }

    @Deprecated
    public static INavigationApi getNavigationModule() {
        return getModule("navigation", INavigationApi.class);
    }

    public static void registerModule(String moduleName, ICommunication<? extends ModuleBean> moduleNode) {
        ModuleCenter.getInstance().registerModule(moduleName, moduleNode);
    }

    public static void unregisterModule(String moduleName) {
        ModuleCenter.getInstance().unregisterModule(moduleName);
    }

    public static void registerEventSubscriber(Object eventSubscriber) {
        EventBusHolder.getInstance().register(eventSubscriber);
    }

    public static void unregisterEventSubscriber(Object eventSubscriber) {
        EventBusHolder.getInstance().unregister(eventSubscriber);
    }

    @Deprecated
    public static void registerEvent(Object eventSubscriber) {
        EventBusHolder.getInstance().register(eventSubscriber);
    }

    @Deprecated
    public static void unregisterEvent(Object eventSubscriber) {
        EventBusHolder.getInstance().unregister(eventSubscriber);
    }

    /**
     * The event is dropped without notice when no message_dispatch module is registered in this
     * process.
     */
    public static void postEvent(BaseEventBusMessageEvent exBean) {
        IMessageDispatchApi msgApi = getLocalModule("message_dispatch");
        if (null != msgApi) {
            msgApi.sendMessage(exBean);
        }
    }

    /**
     * Delivers locally first, then once to each process that findAllRemoteProcesses returns; a
     * null list means local delivery only. Remote sends go through the cached cable proxies.
     */
    public static void postGlobalEvent(BaseEventBusMessageEvent exBean) {
        // 1.本地
        postEvent(exBean);
        // 2.远端
        List<String> processList = ModuleCenter.getInstance()
                .findAllRemoteProcesses("message_dispatch");
        if (null != processList) {
            for (String process : processList) {
                IMessageDispatchApi eventApi = getRemoteModuleByCable("message_dispatch",
                        IMessageDispatchApi.class, process);
                eventApi.sendMessage(exBean);
            }
        }
    }

    /**
     * Each call registers a new DispatcherReceiver instance on the given context for the three
     * dispatcher actions.
     */
    public static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(DispatcherReceiver.ACTION_MM_REGISTER);
        filter.addAction(DispatcherReceiver.ACTION_MM_REGISTER_BATCH);
        filter.addAction(DispatcherReceiver.ACTION_MM_SYNC);
        context.registerReceiver(new DispatcherReceiver(), filter);
    }
}
