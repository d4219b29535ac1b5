/*
 * Holds the process-wide push settings in static fields and prepares the push service. init must
 * run before start, because negotiatePushChannel returns early while appContext or pushConfig is
 * null. The negotiation result later adds to pushTypes and sets dualChannel.
 */
package push;

import android.content.Context;

import com.iqiyi.mipush.receiver.MiPushMessageReceiver;
import com.iqiyi.pushservice.BasicPushParam;
import com.iqiyi.pushservice.PushType;

import app.passport.helper.PassportHelper;
import norlevex.NorleVexManager;
import e.k.n.handler.MessageHandler;
import push.register.PushRegisterConfig;

import java.util.ArrayList;
import java.util.List;

public class PushSdkConfig {

    public static PushRegisterConfig pushConfig;
    public static Context appContext;
    public static List<PushType> pushTypes = new ArrayList<>();
    public static int dualChannel ;
    public static boolean useTestServer = false;

    public static void init(Context mContext, PushRegisterConfig pushRegisterConfig, boolean useTestServer) {
        // The application context is stored, so the static field does not keep the passed
        // component alive.
        PushSdkConfig.appContext = mContext.getApplicationContext();
        PushSdkConfig.pushConfig = pushRegisterConfig;
        push.register.PushTaskManager.useTestServer = useTestServer;
        PushSdkConfig.useTestServer = useTestServer;
        // Within this code, pushTypes is cleared only here, so a second init drops the types added
        // by an earlier negotiation.
        pushTypes.clear();
        app.common.util.AppUtilsKt.setPrefString(mContext, "key_device_id", PushSdkConfig.pushConfig.deviceId);
        // Kept as given for the preferences below; for BasicPushParam, 1 becomes 1017 and 13
        // becomes 1023, and other ids pass unchanged.
        int appId = pushRegisterConfig.appId;
        app.common.util.AppUtilsKt.getDefaultPrefs(mContext).edit().putInt("key_app_id", appId).commit();
        // 推送SDK配置
        BasicPushParam basicPushParam = new BasicPushParam.Builder(mContext)
                .setAppId(appId == 1 ? 1017 : appId == 13 ? 1023 : appId)
                .setAppVer(PushSdkConfig.pushConfig.appVersion).setPackageName(PushSdkConfig.appContext.getPackageName())
                .setPlatform(PushSdkConfig.pushConfig.platform).setSignKey("").build();
        //初始化配置
        NorleVexManager.INSTANCE.init(mContext, basicPushParam);
        PushRegisterConfig config = PushSdkConfig.pushConfig;
        boolean customDefinePermission = config.customDefinePermission;
        MessageHandler customHandler = config.messageHandler;
        // Reads the context that NorleVexManager.init has just stored, so this must come after init.
        app.common.util.AppUtilsKt.setCustomDefinePermission(NorleVexManager.INSTANCE.contextRef.get(), customDefinePermission);
        // Without a handler, MiPushMessageReceiver.callback is left as it was.
        if (customHandler != null) {
            MiPushMessageReceiver.callback = customHandler;
        }
    }

    /**
     * Starts negotiation; it has no effect until init has run.
     */
    public static void start() {
        PushTaskManager.getInstance().negotiatePushChannel();
    }
}
