/*
 * Loops forever. Every 24 hours it takes uid from a(sdk).a when that object and field are
 * non-empty, otherwise from b(sdk), then makes the static a call with uid and 2.
 */
package app.device;

import android.text.TextUtils;

import com.weibo.ssosdk.WeiboSsoSdk;

public class DailyRefresher implements Runnable {

    public final WeiboSsoSdk sdk;

    public DailyRefresher(WeiboSsoSdk sdkInstance) {
        sdk = sdkInstance;
    }

    @Override
    public void run() {
        while (true) {
            try {
                // 86400000 ms. Any exception, including an interrupt, only restarts the wait.
                Thread.sleep(24 * 60 * 60 * 1000);
                String uid = null;
                if ((WeiboSsoSdk.a(sdk) == null) || TextUtils.isEmpty(WeiboSsoSdk.a(sdk).a)) {
                    uid = WeiboSsoSdk.b(sdk);
                } else {
                    uid = WeiboSsoSdk.a(sdk).a;
                }
                WeiboSsoSdk.a(WeiboSsoSdk.b(), uid, 2);
            } catch (Exception e) {
                continue;
            }
        }
    }
}
