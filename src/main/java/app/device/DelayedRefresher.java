/*
 * Waits one minute, once, and then returns unless c(sdk) is true.
 */
package app.device;

import android.text.TextUtils;

import com.weibo.ssosdk.WeiboSsoSdk;

public class DelayedRefresher implements Runnable {
    public final WeiboSsoSdk sdk;

    public DelayedRefresher(WeiboSsoSdk sdkInstance) {
        sdk = sdkInstance;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(60 * 1000);
            if (!WeiboSsoSdk.c(sdk)) {
                return;
            }
            // uid comes from a(sdk).a when that is non-empty, otherwise from b(sdk). It is then
            // passed with 2 to a(sdk, …), and any exception ends the task.
            String uid = null;
            if ((WeiboSsoSdk.a(sdk) == null) || TextUtils.isEmpty(WeiboSsoSdk.a(sdk).a)) {
                uid = WeiboSsoSdk.b(sdk);
            } else {
                uid = WeiboSsoSdk.a(sdk).a;
            }
            WeiboSsoSdk.a(sdk, uid, 2);
        } catch (Exception e) {
        }
    }
}
