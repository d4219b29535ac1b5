/*
 * Picks and starts push channels. negotiatePushChannel checks settings, chooses a local default
 * channel code and runs PushNegotiationTask on a new thread. The answer comes back through
 * PushNegotiationCallback into startPushChannels, which adds PushType entries to the shared
 * PushSdkConfig.pushTypes. It then hands that list to NorleVexManager to start. One shared
 * instance is reached through getInstance.
 */
package push;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.iqiyi.pushservice.PushType;

import app.passport.helper.PassportHelper;
import norlevex.NorleVexManager;
import push.listener.PushListener;
import push.register.PushRegisterConfig;

public class PushTaskManager {

    /**
     * volatile lets the double-checked lookup in getInstance see a fully built instance.
     */
    public static volatile PushTaskManager instance;

    /**
     * Codes match those chosen in negotiatePushChannel: "1" adds only TIGASE_PUSH, "5", "6", "8"
     * and "4" add one vendor type each, and any other code adds none of these.
     */
    public void startPushChannels(Context mContext, String channel, boolean dualChannel) {
        // Dual-channel mode keeps TIGASE_PUSH beside the vendor type and uploads its token, e.g.
        // channel "5" with dualChannel true adds TIGASE_PUSH and HW_PUSH.
        if (dualChannel || "1".equals(channel)) {
            Log.i("PushTaskManager", "dualChannel start iqiyi push");
            // Appends to the shared list; entries from an earlier call stay until
            // PushSdkConfig.init clears it.
            PushSdkConfig.pushTypes.add(PushType.TIGASE_PUSH);
            String iqiyiPushToken = NorleVexManager.INSTANCE.getIqiyiToken(PushSdkConfig.appContext);
            NorleVexManager.INSTANCE.enableNotification(true);
            Log.i("PushTaskManager", "qiyi push token: " + iqiyiPushToken);
            push.register.PushTaskManager.uploadDeviceToken(PushSdkConfig.appContext, "key_iqiyi_push_uuid", Uri.encode(iqiyiPushToken), false, "1");
        }
        Log.i("PushTaskManager", app.util.StringUtils.builderOf("push type = ", channel, " deviceid = ").append(PushSdkConfig.pushConfig.deviceId).toString());
        if ("5".equals(channel)) {
            Log.i("PushTaskManager", "start huwei push");
            PushType.HW_PUSH.setId(PushSdkConfig.pushConfig.huaweiPushId);
            PushSdkConfig.pushTypes.add(PushType.HW_PUSH);
        } else if ("6".equals(channel)) {
            Log.i("PushTaskManager", "start oppo push");
            PushType.OP_PUSH.setKey(PushSdkConfig.pushConfig.oppoKey);
            PushType.OP_PUSH.setSecret(PushSdkConfig.pushConfig.oppoSecret);
            PushSdkConfig.pushTypes.add(PushType.OP_PUSH);
        } else if ("8".equals(channel)) {
            Log.i("PushTaskManager", "start vivo push");
            PushSdkConfig.pushTypes.add(PushType.VIVO_PUSH);
        } else if ("4".equals(channel)) {
            Log.i("PushTaskManager", "start xiaomi push");
            PushType.MI_PUSH.setId(PushSdkConfig.pushConfig.xiaomiId);
            PushType.MI_PUSH.setKey(PushSdkConfig.pushConfig.xiaomiKey);
            // Only the "4" branch writes PHONE_PUSH_SWITCH.
            app.common.util.AppUtilsKt.setPrefString(PushSdkConfig.appContext, "PHONE_PUSH_SWITCH", "4");
            PushSdkConfig.pushTypes.add(PushType.MI_PUSH);
        }
        // PEC is added on top of the chosen type; unless the code is "1", the notification enabled
        // above is switched off again, so this must come after that branch.
        if (PushSdkConfig.pushConfig.pecEnabled) {
            Log.i("PushTaskManager", "start pec channel");
            PushSdkConfig.pushTypes.add(PushType.PEC);
            if (!"1".equals(channel)) {
                NorleVexManager.INSTANCE.enableNotification(false);
            }
        }
        // The list is passed only after every type above has been added, and before startWork.
        NorleVexManager.INSTANCE.setPushType(PushSdkConfig.pushTypes);
        NorleVexManager.INSTANCE.startWork(PushSdkConfig.appContext);
    }

    public void negotiatePushChannel() {
        Context mContext = PushSdkConfig.appContext;
        if (mContext == null) {
            return;
        }

        // Any stored value other than the default "-1" means messages are turned off, and
        // negotiation stops here.
        String off = app.common.util.AppUtilsKt.getPrefString(mContext, "KEY_SETTING_PUSH_MSG_OFF", "-1");
        Log.i("PushTaskManager", "msg_off " + off);
        if (!"-1".equals(off)) {
            return;
        }
        Log.i("PushTaskManager", "go to negotiatePushChannel");
        PushRegisterConfig pushConfig = PushSdkConfig.pushConfig;
        if (pushConfig == null) {
            return;
        }
        int appId = pushConfig.appId;
        String deviceId = PushSdkConfig.pushConfig.deviceId;
        String appVersion = PushSdkConfig.pushConfig.appVersion;
        String signKey = pushConfig.getSignKey();

        // First match wins: "5", then "6", "4", "8", else "1"; the task falls back to this code
        // when negotiation fails.
        String app = PushSupportUtils.isHuaweiPushSupported(PushSdkConfig.appContext) ?
                "5" : (PushSupportUtils.isOppoPushSupported(PushSdkConfig.appContext) ?
                "6" : (PushSupportUtils.isMiuiRom(PushSdkConfig.appContext) ? "4" : (PushSupportUtils.isVivoPushSupported(PushSdkConfig.appContext) ?
                "8" : "1")));

        PushListener callback = new PushNegotiationCallback();
        // The task runs on its own thread; the listener is later called from OkHttp's callback
        // thread, not this one.
        new Thread(new PushNegotiationTask(mContext, String.valueOf(appId), deviceId, appVersion, signKey, app, callback)).start();
    }

    /**
     * 获取PushTaskManager实例
     *
     * @return PushTaskManager
     */
    public static PushTaskManager getInstance() {
        // Double-checked locking: the lock is taken only while instance is still null.
        if (null == instance) {
            synchronized (PushTaskManager.class) {
                if (null == instance) {
                    instance = new PushTaskManager();
                }
            }
        }
        return instance;
    }

}
