/*
 * Holds process-wide SDK state in an enum singleton: the application context, the active HCConfig,
 * the SDK process name and a cached thread pool for initialization tasks. init and initPush both
 * stop early when the current process is not the SDK process; that process is named by the
 * configured process name, or by the package name when the configured one is empty. Otherwise they
 * hand setup to SdkInitTask or PushInitTask on the pool. initConnector persists the config text so
 * that fillStoreConfig can rebuild the config later without an init call, and hasInit treats a
 * non-empty service name as the sign of a usable config.
 */
package com.iqiyi.hcim.core.im;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.http.EnvironmentHelper;
import com.iqiyi.hcim.manager.PingbackStore;
import com.iqiyi.hcim.manager.QuillHelper;
import com.iqiyi.hcim.service.IMService;
import com.iqiyi.hcim.service.conn.ConnState;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.http.ImHttpIpv6Utils;

import hcim.task.SdkThreadFactory;
import hcim.task.SdkInitTask;
import hcim.task.PushInitTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public enum HCSDK {
    INSTANCE;
    public Context context;
    /**
     * Starts as a default HCConfig rather than null; hasInit and fillStoreConfig judge readiness
     * by its service name.
     */
    public HCConfig config = new HCConfig();
    public String sdkProcessName;
    /**
     * Cached pool, so init and push tasks are not serialized against each other the way
     * HCReceiver's single-thread tasks are.
     */
    public ExecutorService executor = Executors.newCachedThreadPool(new SdkThreadFactory(this));

    HCSDK() {
    }

    public static HCSDK getInstance() {
        return HCSDK.INSTANCE;
    }

    public static void init(final Context sContext, HCConfig config) {
        L.adf("HCSDK init, ver: %s(%s)", "v3.2.3.1", "191226-2056");
        HCSDK hcsdk = HCSDK.getInstance();
        // The process name is stored before the process check so that getSdkProcessName uses the
        // configured name; an empty one falls back to the package name.
        hcsdk.sdkProcessName = config.getProcessName();
        if (hcsdk.isInvalidProcess(sContext)) {
            return;
        }

        // Runs only in the SDK process. Config and context are stored before the task is queued,
        // so getConfig and getSDKContext already return them while the task runs.
        EnvironmentHelper.sContext = sContext;

        L.toggle(config.isDebuggerEnable(), HCTools.getApplicationSuffix(sContext));

        hcsdk.config = config;
        hcsdk.context = sContext;
        hcsdk.executor.execute(new SdkInitTask(sContext));
    }

    public void initPush(Context context, HCConfig config) {
        // The context is stored even when the process check below rejects this process, and
        // logging is forced on whatever the config says.
        this.context = context;

        L.toggle(true, HCTools.getApplicationSuffix(this.context));
        L.adf("HCSDK initPush, ver: %s(%s)", "v3.2.3.1", "191226-2056");

        if (isInvalidProcess(this.context)) {
            return;
        }
        executor.execute(new PushInitTask(this, config));
    }

    private boolean isInvalidProcess(Context context) {
        String sdkPName = getSdkProcessName(context);
        L.adf("HCSDK isInvalidProcess, name: " + sdkPName);
        return !HCTools.isSameProcess(context, sdkPName);
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public String getSdkProcessName(Context context) {
        // Lazily falls back to the package name and caches it, so the first context passed decides
        // the value for the life of the singleton.
        if (TextUtils.isEmpty(sdkProcessName)) {
            sdkProcessName = context.getApplicationContext().getPackageName();
        }
        return sdkProcessName;
    }

    /**
     * 初始化IM：保存Host、初始化日志、连接器与登录模块。
     */
    public final void initIm(Context context, HCConfig config) {
        HCPrefUtils.setHost(context, config.getHostMap());
        QuillHelper.init(context);
        // The SDK's HTTP calls (time, pingbacks, log upload, hosts) go through this client.
        ImHttpIpv6Utils.ipv6HttpInit(context);

        initConnector(context, config);

        HCLogin.init(context, config.getResource());
    }

    public final void initConnector(Context context, HCConfig config) {
        // Persists config.toString(); fillStoreConfig later parses this text as a JSON object
        // through HCConfig.fill, so the two formats must stay compatible.
        HCPrefUtils.setConfig(context, config.toString());
        ConnState.initConnState(context);
        PingbackStore.INSTANCE.init(context);
        Connector.INSTANCE.init(context, config.getServiceName(), config.isDebuggerEnable());
    }

    public Context getSDKContext() {
        return context;
    }

    public final void startImService(Context context) {
        L.d("HCSDK start imservice: ", Process.myPid() + " - " + Process.myTid());
        try {
            // Any exception from startService is printed and swallowed, so callers get no sign
            // that the service did not start.
            context.startService(new Intent(context, IMService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从本地存储中直接恢复SDK相关配置
     */
    public boolean fillStoreConfig(Context context) {
        // Returns false when nothing is stored, when the text is not valid JSON or when
        // HCConfig.fill throws. A parsed config replaces the current one even if its service name
        // is empty, and false is returned in that case too.
        try {
            L.d("HCSDK try to fillStoreConfig");
            String config = HCPrefUtils.getConfig(context);
            if (TextUtils.isEmpty(config)) {
                return false;
            }
            INSTANCE.config = HCConfig.fill(new JSONObject(config));
            L.d("HCSDK fillStoreConfig with sp.");
            return !TextUtils.isEmpty(INSTANCE.config.getServiceName());
        } catch (Exception e) {
            L.e("HCSDK fillStoreConfig, error: " + e.getMessage());
            return false;
        }
    }

    public boolean hasInit() {
        return !TextUtils.isEmpty(config.getServiceName());
    }

    public HCConfig getConfig() {
        return config;
    }

}
