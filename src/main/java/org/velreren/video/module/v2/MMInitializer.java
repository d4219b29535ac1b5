/*
 * Collects startup options in a fluent Builder and applies them in init to the module bridge. init
 * writes the bridge flags and installs the optional logger, monitor and thread pool into the
 * shared static utilities. It then initializes the cable layer unless ModuleConfig is marked
 * customized, starts both ModuleManager classes and can register modules. BridgeFlags.enabled acts
 * as a run-once guard: it is checked first and set last, so a second init call returns without
 * doing anything.
 */
package org.velreren.video.module.v2;

import android.app.Application;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cable.bridge.Cable;
import cable.bridge.ModuleConfig;

import support.bridge.BridgeConfig;
import support.bridge.BridgeFlags;

import org.velreren.video.module.GlobalModuleAutoRegister;
import org.velreren.video.module.utils.APMUtils;
import org.velreren.video.module.utils.LogUtils;
import org.velreren.video.module.utils.ThreadUtils;

/**
 * Description: ModuleManager 初始化逻辑
 */

@Keep
public class MMInitializer {

    /**
     * init and its helpers read every option from here, and initCableIfNeed hands this initializer
     * itself to BridgeConfig.
     */
    public Builder mBuilder;

    public MMInitializer(Builder builder) {
        this.mBuilder = builder;
    }

    @Keep
    public static class Builder {

        public String mMainActivity;
        public String mSplashActivity;
        public Application.ActivityLifecycleCallbacks mLifecycleCallback;

        public Application mContext;
        public boolean mEnableEventMetro = true;
        public boolean mDebug = false;
        public boolean mAutoRegister = false;

        /**
         * May be left null or empty, and the v2 ModuleManager then falls back to
         * PluginUtils.getProcessName(). isHostProcess still compares this raw value, so an unset
         * name counts as not the host process.
         */
        public String mProcessName;
        public int mRetryTimes = 5;
        public boolean mBindToHost = false;

        public LogUtils.ILog mLogger;
        public APMUtils.IMonitor mMonitor;
        public ThreadUtils.IThreadPool mThreadPool;

        /* Async Register */
        public boolean mEnableAsyncRegister = false;

        /* BridgeFlag */
        public int mInitCapacity = 16;
        public boolean mFailFast = false;

        public Builder context(@NonNull Application context) {
            this.mContext = context;
            return this;
        }

        public Builder processName(@NonNull String processName) {
            this.mProcessName = processName;
            return this;
        }

        public Builder lifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
            this.mLifecycleCallback = callbacks;
            return this;
        }

        /**
         * The post-splash activity is stored in mMainActivity, which init passes as the second
         * argument of initEventMetro.
         */
        public Builder postSplashActivity(@NonNull String postSplashActivity) {
            this.mMainActivity = postSplashActivity;
            return this;
        }

        public Builder splashActivity(@NonNull String splashActivity) {
            this.mSplashActivity = splashActivity;
            return this;
        }

        public Builder enableEventMetro(boolean enable) {
            this.mEnableEventMetro = enable;
            return this;
        }

        public Builder autoRegister(boolean enable) {
            this.mAutoRegister = enable;
            return this;
        }

        public Builder bindToHost(boolean enable) {
            this.mBindToHost = enable;
            return this;
        }

        public Builder retryTimes(int retryTimes) {
            this.mRetryTimes = retryTimes;
            return this;
        }

        /**
         * 总开关
         * 若为true 则默认打开所有log输出，否则所有log输出都关闭。
         * Default: false
         */
        public Builder isDebug(boolean enable) {
            this.mDebug = enable;
            return this;
        }

        public Builder initLogger(LogUtils.ILog logger) {
            this.mLogger = logger;
            return this;
        }

        public Builder initMonitor(APMUtils.IMonitor monitor) {
            this.mMonitor = monitor;
            return this;
        }

        public Builder initThreadPool(ThreadUtils.IThreadPool threadPool) {
            this.mThreadPool = threadPool;
            return this;
        }

        /***************** Async Register Configs **********************/
        public Builder enableAsyncRegister(boolean enable) {
            this.mEnableAsyncRegister = enable;
            return this;
        }

        /***************** Bridge Configs **********************/

        @Deprecated
        public Builder enableCable(boolean enable) {
            return this;
        }

        /**
         * 初始容量
         * Default: 16
         */
        public Builder initCapacity(int capacity) {
            this.mInitCapacity = capacity;
            return this;
        }

        /**
         * Fast-fail switch.
         * Default : false
         */
        public Builder failFast(boolean enable) {
            this.mFailFast = enable;
            return this;
        }

        public MMInitializer build() {
            return new MMInitializer(this);
        }
    }

    public void init() {
        // The guard is only set at the very end, so if an exception is thrown partway through, the
        // flag stays false and a later call repeats every step.
        if (BridgeFlags.enabled) {
            return;
        }
        // init global configuration
        initConfig();

        // init logger
        LogUtils.setDebug(mBuilder.mDebug);
        // Debug is set before the logger is swapped, so DefaultLog and any custom logger that
        // reads isDebug see the configured value from the first message on.
        if (mBuilder.mLogger != null) {
            LogUtils.setLogger(mBuilder.mLogger);
        }
        // init APM
        if (mBuilder.mMonitor != null) {
            APMUtils.setMonitor(mBuilder.mMonitor);
        }
        // init threadPool
        if (mBuilder.mThreadPool != null) {
            ThreadUtils.setThreadPool(mBuilder.mThreadPool);
        }

        // init Cable if need
        initCableIfNeed(mBuilder.mContext);

        // init Bridge
        Application application = mBuilder.mContext;
        // The event-metro option is set before the managers start. The v2 init, which registers
        // the dispatcher receiver, runs before initCable installs the default bridge provider and
        // async handler.
        org.velreren.video.module.icommunication.ModuleManager.getInstance()
                .setUseEventMetroForBiz(mBuilder.mEnableEventMetro);
        ModuleManager.init(application, mBuilder.mProcessName, true);
        ModuleManager.initCable();
        org.velreren.video.module.icommunication.ModuleManager.getInstance()
                .initEventMetro(mBuilder.mSplashActivity, mBuilder.mMainActivity);
        org.velreren.video.module.icommunication.ModuleManager.getInstance()
                .registerLifecycle(application, mBuilder.mLifecycleCallback);
        // The host flag comes from the builder's process name: in package com.example,
        // "com.example" is the host while "com.example:remote" is not.
        org.velreren.video.module.icommunication.ModuleManager.getInstance()
                .init(application, mBuilder.mProcessName, isHostProcess(application, mBuilder.mProcessName),
                        mBuilder.mRetryTimes, mBuilder.mBindToHost);

        // automatic register modules
        if (mBuilder.mAutoRegister) {
            String pkgName = application.getPackageName();
            // sync or async
            if (mBuilder.mEnableAsyncRegister) {
                GlobalModuleAutoRegister.registerModulesAsync(application, pkgName);
            } else {
                BridgeFlags.initialized = true;
            }
        }

        // mark as enabled
        BridgeFlags.enabled = true;
    }

    /**
     * True only when the name equals the package name exactly. TextUtils.equals treats two nulls
     * as equal and one null as unequal.
     */
    private boolean isHostProcess(Context context, String currentProcessName) {
        return TextUtils.equals(currentProcessName, context.getPackageName());
    }

    /**
     * Runs first in init so the capacity and fail-fast flags are in place before the cable and
     * bridge layers start.
     */
    private void initConfig() {
        // config initial capacity
        BridgeFlags.capacity = mBuilder.mInitCapacity;
        // config fast-fail
        BridgeFlags.active = mBuilder.mFailFast;
    }


    /**
     * Skips Cable.init whenever ModuleConfig.customized is true.
     */
    private void initCableIfNeed(Application application) {
        if (!ModuleConfig.customized) {
            Cable.init(application, new BridgeConfig(this));
        }
    }
}
