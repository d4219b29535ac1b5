/*
 * Chooses server hosts by build environment. Outside debug mode, each getter returns its
 * production host. In debug mode, each getter reads the environment stored in preferences through
 * get and switches on it. set writes the stored value and Type.parse reads it back; both go
 * through sContext, so init has to supply the context first.
 */
package com.iqiyi.hcim.http;

import android.content.Context;

import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.L;

import java.util.Arrays;

public class EnvironmentHelper {

    /**
     * Package names that isDemo and killImApp treat as demo apps.
     */
    public static final String[] DEMO_APP_ID_SET = {
        "com.iqiyi.imapp",
        "com.iqiyi.pushdemo",
        "com.stzs.im",
        "com.iqiyi.kepler"
    };

    public enum Type {
        PRODUCTION, QUALITY_ASSURANCE, DEVELOPMENT;

    /**
     * By default：PRODUCTION
     */
    public static Type parse(String type) {
        // valueOf is case-sensitive and throws on an unknown or null name. Any such failure falls
        // back to PRODUCTION, so "development" in lower case also yields PRODUCTION.
        try {
            return valueOf(type);
        } catch (Exception e) {
            return PRODUCTION;
        }
    }
}

public static Context sContext;
public static boolean sIsDebugMode = false;

public static void init(Context context) {
    sContext = context;
}

public static String getOpenAuthHost() {
    String host;
    if (sIsDebugMode) {
        // The stored environment is read from preferences on every call, so a change made by set
        // applies to the next lookup.
        switch (get()) {
            case PRODUCTION:
                host = "open-auth.im-service.example";
                break;
            case QUALITY_ASSURANCE:
            case DEVELOPMENT:
            default:
                host = "10.153.136.175";
                break;
        }
    } else {
        host = "open-auth.im-service.example";
    }
    return host;
}

public static String getOpenApiHost() {
    String host;
    if (sIsDebugMode) {
        switch (get()) {
            case PRODUCTION:
                host = "open-api.im-service.example";
                break;
            case QUALITY_ASSURANCE:
                host = "203.0.113.10";
                break;
            case DEVELOPMENT:
            default:
                host = "10.153.126.210:8080";
                break;
        }
    } else {
        host = "open-api.im-service.example";
    }
    return host;
}

public static String getOpenHistoryHost() {
    String host;
    if (sIsDebugMode) {
        switch (get()) {
            case PRODUCTION:
                host = "open-history.im-service.example";
                break;
            case QUALITY_ASSURANCE:
            case DEVELOPMENT:
            default:
                host = "10.153.137.97";
                break;
        }
    } else {
        host = "open-history.im-service.example";
    }
    return host;
}

public static boolean isDebugMode() {
    return sIsDebugMode;
}

/**
 * 切换环境并保存
 */
public static void set(Type type) {
    L.d("EnvironmentHelper get: " + type.name());
    HCPrefUtils.setEnvironment(sContext, type.name());
}

public static Type get() {
    String type = HCPrefUtils.getEnvironment(sContext);
    L.d("EnvironmentHelper get: " + type);
    return Type.parse(type);
}

public static boolean isDemo(Context context) {
    return Arrays.asList(DEMO_APP_ID_SET).contains(context.getPackageName());
}

public static void killImApp() {
    // Only a demo app's own process is killed; in any other app the call does nothing.
    if (isDemo(sContext)) {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}

}
