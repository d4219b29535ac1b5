/* Plain stand-in for the Weibo SSO SDK's device-id holder (com.weibo.ssosdk; a sign-in service, not rebuilt). Only the
 * static accessors that the SDK's refresh threads (app/device/DailyRefresher, DelayedRefresher, ResetTask, CancelTask)
 * call. No server is asked: a refresh keeps the id that it is given. */
package com.weibo.ssosdk;

public class WeiboSsoSdk {
    private static WeiboSsoSdk instance;
    private IdInfo idInfo;
    private String storedId = "";
    private boolean refreshDue = true;

    /** The shared instance. */
    public static synchronized WeiboSsoSdk b() {
        if (instance == null) {
            instance = new WeiboSsoSdk();
        }
        return instance;
    }

    /** The id info of the last refresh, or null before the first one. */
    public static IdInfo a(WeiboSsoSdk sdk) {
        return sdk.idInfo;
    }

    /** The stored id, used when no refresh has given one yet. */
    public static String b(WeiboSsoSdk sdk) {
        return sdk.storedId;
    }

    /** Whether a refresh is still due. */
    public static boolean c(WeiboSsoSdk sdk) {
        return sdk.refreshDue;
    }

    /** Refreshes the id info with the given id; from tells the caller (1 reset, 2 timed refresh). */
    public static synchronized void a(WeiboSsoSdk sdk, String id, int from) {
        sdk.idInfo = new IdInfo(id);
        if (id != null && !id.isEmpty()) {
            sdk.storedId = id;
        }
        sdk.refreshDue = false;
    }

    public static class IdInfo {
        public final String a;

        IdInfo(String id) {
            a = id;
        }
    }
}
