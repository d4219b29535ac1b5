/*
 * Calls the static WeiboSsoSdk.a with the held instance, an empty string and 1, and discards any
 * exception.
 */
package app.device;

import com.weibo.ssosdk.WeiboSsoSdk;

public class ResetTask implements Runnable {
    public final WeiboSsoSdk sdk;

    public ResetTask(WeiboSsoSdk sdkInstance) {
        sdk = sdkInstance;
    }

    @Override
    public void run() {
        try {
            WeiboSsoSdk.a(sdk, "", 1);
        } catch (Exception e) {
        }
    }
}
