/*
 * Starts and stops Xiaomi push registration through one shared static instance. Callers use the
 * static start and stop methods, which log the step and delegate to that instance. appId and
 * appKey must be set on INSTANCE before start, otherwise registration is skipped.
 */
package e.k.n.mipush;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushClient;

import app.log2.PushLogger;

public class MiPushManager {

    public String appId;
    public String appKey;

    public static MiPushManager INSTANCE = new MiPushManager();


    public static void start(Context context) {
        PushLogger.logDebugWithTag("MiPushServiceManager", "startWork");
        INSTANCE.registerPush(context);
    }


    public static void stop(Context context) {
        PushLogger.logDebugWithTag("MiPushServiceManager", "stopWork");
        INSTANCE.unregisterPush(context);
    }

    public final void registerPush(Context context) {

        String errorMsg;

        if (context == null) {
            errorMsg = "miStartWork context empty error";
        } else {
            String id = this.appId;
            String key = this.appKey;
            // TextUtils.isEmpty treats null and "" the same, so both values must be non-empty
            // before MiPushClient.registerPush is called.
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key)) {
                errorMsg = "miStartWork param error";
            } else {
                MiPushClient.registerPush(context, id, key);
                return;
            }
        }


        // Both failure paths end here and only log their message; nothing is thrown to the caller.
        PushLogger.logDebugWithTag("MiPushServiceManager", errorMsg);
    }


    public final void unregisterPush(Context context) {
        if (context == null) {
            PushLogger.logDebugWithTag("MiPushServiceManager", "miStopWork context empty error");
        } else {
            MiPushClient.unregisterPush(context);
        }
    }


}
