/*
 * Push SDK entry point as a singleton enum. init stores the params and a weak context, builds the
 * IM token, persists the app identity and installs ChannelPushManager in PushTypeUtils.
 * setPushType records the channel list in memory and in preferences and hands vendor credentials
 * to their managers. startWork runs StartWorkThread in the main process only, and stopWork hands
 * off to PushTypeUtils. dispatchMessage handles each incoming IM message: it tracks the highest
 * global message id, routes extension messages and broadcasts the rest. init must succeed before
 * startWork does anything.
 */
package norlevex;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.impush.receiver.ImPushServiceReceiver;
import com.iqiyi.mipush.receiver.MiPushMessageReceiver;
import com.iqiyi.pushservice.BasicPushParam;
import com.iqiyi.pushservice.IPush;
import com.iqiyi.pushservice.IPushMessageHandler;
import com.iqiyi.pushservice.PushType;
import com.iqiyi.pushservice.PushTypeUtils;
import com.vivo.push.PushClient;

import app.common.util.AppUtilsKt;
import lib.push.core.ext.PushExtManager;
import app.kepler.message.KeplerExtMessage;
import app.kepler.message.MessageCallback;
import push.hms.HwPushServiceManager;
import app.push.im.ImPushServiceManager;
import app.log2.LogConfig;
import app.log2.PushLogger;
import push.http.Ipv6HttpUtils;
import e.k.n.handler.MessageHandler;
import e.k.n.mipush.MiPushManager;
import push.oppo.OppoPushManager;
import app.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

public enum NorleVexManager implements IPush, IPushMessageHandler {
    INSTANCE;

    /**
     * The context is held weakly so the SDK does not keep it alive. Several methods call
     * contextRef.get() with no null check, so init or startWork must have set this first.
     */
    public WeakReference<Context> contextRef = null;
    public BasicPushParam pushParam;
    public String uniqueId;
    public String offlinePushHost;
    /**
     * dispatchMessage refreshes this from preferences on every message.
     */
    public boolean notificationEnabled = true;
    /**
     * stopWork sets this, startWork clears it, and StartWorkThread checks it before starting any
     * channel.
     */
    public boolean stoppedByUser = false;
    /**
     * This is set to true only at the end of an init that got past the context and HCConfig
     * checks.
     */
    public boolean initialized = false;
    /**
     * getPushType prefers this in-memory list over the persisted one, but only while it is
     * non-empty. StartWorkThread replaces it, or nulls it when stopped by the user.
     */
    public CopyOnWriteArrayList<PushType> pushTypes;

    /**
     * Sets PushLogger.enabled, which is shared by all push logging.
     */
    @Deprecated
    @Override
    public void db(boolean isDebug) {
        PushLogger.logDebugWithTag("NorleVex", "enableDebugMode debugEnabled = " + isDebug);
        // The flag is static on PushLogger, so it switches debug logging for every push component
        // at once.
        PushLogger.enabled = isDebug;
    }

    public String getUniqueId2() {
        return uniqueId;
    }

    @Override
    public void dispatchMessage(long msgId, int appId, String text, long createTime, boolean isInstance, boolean isHighPriority) {
        // When the context is gone, the flag falls back to true, but the method then returns at
        // the next check anyway.
        Context prefContext = contextRef.get();
        if (prefContext == null) {
            PushLogger.logDebugWithTag("QiyiPrefUtils", "getPlatform error context = null");
            notificationEnabled = true;
        } else {
            notificationEnabled = AppUtilsKt.getPrefBoolean(prefContext, "notification_enable", true);
        }
        if (contextRef.get() == null) {
            return;
        }

        // bits 4-7 of the message id hold its type, 6 means a global message
        boolean isGlobalMsg = ((msgId & 0xf0L) >> 4 & 0xfL) == 6;
        if (isGlobalMsg) {
            PushLogger.logFormatted("NorleVex", "dispatchMsg, msgId(%s) is a global message", msgId);
            // The stored id only ever grows; it is replaced only by a strictly larger id, compared
            // as a signed long.
            long maxMsgId = AppUtilsKt.getMsgId(contextRef.get());
            if (msgId > maxMsgId) {
                PushLogger.logDebugWithTag("NorleVex", "update the global msgID in SP");
                AppUtilsKt.setMsgId(contextRef.get(), msgId);
            }
        }

        Context extContext = contextRef.get();
        boolean isKeplerMsgProcessed;
        try {
            // A null parse result or any exception counts as "not an extension message". A parsed
            // message goes to PushExtManager first and then to the optional callback.
            KeplerExtMessage extMessage = KeplerExtMessage.parse(text);
            if (extMessage != null) {
                PushLogger.logDebugWithTag("PushExtManager", "processMessage, ext:" + extMessage);
                PushExtManager.handleMessage(extContext, extMessage);
                if (PushExtManager.extCallback != null) {
                    PushLogger.logDebugWithTag("PushExtManager", "processMessage, onPushExtReceive");
                    PushExtManager.extCallback.onMessage(extMessage);
                }
                isKeplerMsgProcessed = true;
            } else {
                isKeplerMsgProcessed = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isKeplerMsgProcessed = false;
        }

        // A null channel list means nothing is configured, so the message is not broadcast.
        List<PushType> pushTypes = NorleVexManager.INSTANCE.getPushType();
        if (pushTypes == null) {
            return;
        }
        boolean isPecPushOpen = false;
        boolean isImPushOpen = false;
        for (PushType pushType : pushTypes) {
            if (pushType.value() == PushType.PEC.value()) {
                isPecPushOpen = true;
            } else if (pushType.value() == PushType.TIGASE_PUSH.value()) {
                isImPushOpen = true;
            }
        }
        // With PEC enabled, an extension message is fully handled by the extension path and goes
        // no further.
        if (isPecPushOpen && isKeplerMsgProcessed) {
            return;
        }

        // A broadcast needs three things: notifications enabled, TIGASE_PUSH in the list, and text
        // that did not parse as an extension message. So an extension message is never broadcast,
        // whether or not PEC is on.
        if (notificationEnabled &&
            // message is not processed by PEC message
            isImPushOpen && !isKeplerMsgProcessed) {
            Context sendContext = contextRef.get();
            // A negative appId is logged and no broadcast is sent.
            if (sendContext != null && appId >= 0) {
                Intent intent = new Intent();
                intent.setAction("com.iqiyi.pushsdk.IM_PUSH_MSG");
                intent.putExtra("msg", text);
                intent.putExtra("type", String.valueOf(PushType.TIGASE_PUSH.value()));
                intent.putExtra("im_push_appid", appId);
                intent.putExtra("im_push_msgid", msgId);
                intent.putExtra("create_time", createTime);
                intent.putExtra("is_instance", isInstance);
                intent.putExtra("high_priority", isHighPriority);
                // Setting the package keeps the broadcast inside the app's own package.
                intent.setPackage(sendContext.getPackageName());
                sendContext.sendBroadcast(intent);
            } else {
                PushLogger.logDebugWithTag("PushUtils", "sendMessage error appId = " + appId);
            }
        }
    }

    @Override
    public void enableNotification(boolean isEnable) {
        PushLogger.logDebugWithTag("NorleVex", "enableNotification isEnabled = " + isEnable);
        // Without a live context, the choice is only logged and the stored preference keeps its
        // old value.
        Context context = contextRef.get();
        if (context == null) {
            PushLogger.logDebugWithTag("QiyiPrefUtils", "setNotificationEnable error context = null");
        } else {
            AppUtilsKt.setPrefBoolean(context, "notification_enable", isEnable);
        }
    }

    @Override
    public synchronized void init(Context context, BasicPushParam basicPushParam) {
        Log.d("IM_PS", "[NorleVex] push init versionName: v3.2.2.1 buildDate: 191211-1532");

        this.pushParam = basicPushParam;
        this.contextRef = new WeakReference<>(context);

        // A null context ends init here with initialized still false, so a later startWork only
        // logs and returns.
        if (contextRef.get() == null) {
            return;
        }

        HCConfig hcConfig = HCSDK.INSTANCE.getConfig();
        // HCSDK must already be configured with a non-empty unique id; otherwise init stops before
        // the token, channels or IM service are set up.
        if (hcConfig == null || TextUtils.isEmpty(hcConfig.getUniqueId())) {
            PushLogger.logDebugWithTag("NorleVex", "Please initialize HCConfig first, deviceId is null.");
            return;
        }

        // The stored host is replaced only when the map has a non-empty value, so an earlier value
        // survives a config without one.
        if (hcConfig.getHostMap() != null && !TextUtils.isEmpty(hcConfig.getHostMap().get("offline_push_host"))) {
            offlinePushHost = hcConfig.getHostMap().get("offline_push_host");
        }
        uniqueId = HCSDK.INSTANCE.getConfig().getUniqueId();
        if (pushParam != null) {
            // The token is the appId followed by the uniqueId, cut to 64 characters. For example,
            // a 10-character appId plus a 60-character uniqueId gives 70 characters, of which the
            // first 64 are kept.
            String imToken = pushParam.getAppId() + uniqueId;
            if (imToken.length() > 64) {
                imToken = imToken.substring(0, 64);
            }
            AppUtilsKt.setImToken(contextRef.get(), imToken);
            AppUtilsKt.setAppId(contextRef.get(), pushParam.getAppId());
            AppUtilsKt.setAppVer(contextRef.get(), pushParam.getAppVer());
            AppUtilsKt.setPlatform(contextRef.get(), pushParam.getPlatform());
        }

        // Each init installs a new ChannelPushManager, but they all share its static entity table.
        PushTypeUtils.INSTANCE.setPtImplement(new ChannelPushManager());

        LogConfig.init(context);
        Ipv6HttpUtils.init(contextRef.get().getApplicationContext());
        // The flag is set before the IM service is initialized, so startWork is allowed even if
        // that last step fails.
        initialized = true;
        ImPushServiceManager.printLog(ImPushServiceReceiver.class.getCanonicalName());
        ImPushServiceManager.initImService(context);
    }

    @Override
    public void initSpecifiedPush(PushType pushType) {
        // Only MI_PUSH, OP_PUSH and HW_PUSH carry credentials. This copies them the same way
        // setPushType does for each listed type.
        if (pushType.value() == PushType.MI_PUSH.value()) {
            MiPushManager.INSTANCE.appId = pushType.getId();
            MiPushManager.INSTANCE.appKey = pushType.getKey();
        } else if (pushType.value() == PushType.FLYME_PUSH.value()) {
            // Flyme needs no config
        } else if (pushType.value() == PushType.OP_PUSH.value()) {
            OppoPushManager.INSTANCE.appKey = pushType.getKey();
            OppoPushManager.INSTANCE.appSecret = pushType.getSecret();
        } else if (pushType.value() == PushType.HW_PUSH.value()) {
            HwPushServiceManager.appId = pushType.getId();
        } else if (pushType.value() == PushType.VIVO_PUSH.value()) {
            // Vivo needs no config
        }
    }

    @Override
    public void setPECListener(Object callback) {
        // Any callback that is not a MessageCallback is ignored, and the earlier callback stays in
        // place.
        if (callback != null && callback instanceof MessageCallback) {
            PushExtManager.extCallback = (MessageCallback) callback;
        }
    }

    @Override
    public void setPermissionRequest(boolean isPermission, Object permissionRequest) {
        // The permission flag is stored whatever the second argument is; that argument only
        // replaces the receiver callback when it is a MessageHandler.
        AppUtilsKt.setCustomDefinePermission(contextRef.get(), isPermission);

        if (permissionRequest != null && permissionRequest instanceof MessageHandler) {
            MiPushMessageReceiver.callback = (MessageHandler) permissionRequest;
        }
    }

    @Override
    public void setPushType(List<PushType> updatedTypes) {
        // A null list throws here from the CopyOnWriteArrayList constructor, before anything is
        // persisted.
        pushTypes = new CopyOnWriteArrayList<>(updatedTypes);
        Context context = contextRef.get();

        if (context == null) {
            PushLogger.logDebugWithTag("QiyiPrefUtils", "setPushType error context = null");
        } else {
            // An empty list is not persisted. Because getPushType skips an empty in-memory list,
            // it then falls back to the previously stored types.
            if (updatedTypes != null && updatedTypes.size() != 0) {
                JSONArray jSONArray = new JSONArray();
                for (PushType type : updatedTypes) {
                    // Types are stored as a JSON array of their toString() values under
                    // "push_type".
                    jSONArray.put(type.toString());
                }
                AppUtilsKt.setPrefString(context, "push_type", jSONArray.toString());
            }
        }

        String typeNames = "";
        for (PushType type : updatedTypes) {
            // The type names are collected only for the summary log below.
            typeNames = StringUtils.builderOf(typeNames, " ").append(type.name()).toString();

            // Vendor credentials land in shared manager fields. If a type appears twice, the later
            // entry overwrites the earlier one.
            if (type.value() == PushType.MI_PUSH.value()) {
                MiPushManager.INSTANCE.appId = type.getId();
                MiPushManager.INSTANCE.appKey = type.getKey();
            } else if (type.value() == PushType.FLYME_PUSH.value()) {
                // Flyme needs no config
            } else if (type.value() == PushType.OP_PUSH.value()) {
                OppoPushManager.INSTANCE.appKey = type.getKey();
                OppoPushManager.INSTANCE.appSecret = type.getSecret();
            } else if (type.value() == PushType.HW_PUSH.value()) {
                HwPushServiceManager.appId = type.getId();
            } else if (type.value() == PushType.VIVO_PUSH.value()) {
                // Vivo needs no config
            }
        }
        PushLogger.logDebugWithTag("NorleVex", "Push type list size is " + updatedTypes.size() + ":" + typeNames);

    }

    @Override
    public String getIqiyiToken(Context context) {
        return AppUtilsKt.getImToken(context);
    }

    @Override
    public List<PushType> getPushType() {
        // The lookup order is the non-empty in-memory list, then the stored list. null is returned
        // only when neither exists and there is no live context.
        if (pushTypes != null && pushTypes.size() > 0) {
            return pushTypes;
        }
        if (contextRef != null && contextRef.get() != null) {
            return AppUtilsKt.getPushType(contextRef.get());
        }
        return null;
    }

    @Override
    public boolean isSupportVivo() {
        return PushClient.getInstance(contextRef.get()).isSupport();
    }

    @Override
    public void startWork(Context context) {
        PushLogger.logDebugWithTag("NorleVex", "enableDebugMode startWork");
        // Each call replaces the held context, even when init received a different one.
        this.contextRef = new WeakReference<>(context);

        if (contextRef.get() == null) {
            return;
        }

        if (!initialized) {
            PushLogger.logDebugWithTag("NorleVex", "Please initialize NorleVex.init first.");
            return;
        }

        // 只在主进程启动
        if (HCTools.isMainProcess(contextRef.get())) {
            PushLogger.logDebugWithTag("NorleVex", "gStartWork");
            // The stop flag is cleared before the thread starts. A stopWork that runs before the
            // thread checks the flag will still cancel the start.
            stoppedByUser = false;
            new StartWorkThread(this, "NorleVex-StartWork").start();
        }
    }

    @Override
    public void stopWork() {
        PushLogger.logDebugWithTag("NorleVex", "enableDebugMode stopWork");
        stoppedByUser = true;
        // The stop flag is set first, so a StartWorkThread that has not yet reached its check will
        // abort. The current context may be null here.
        PushTypeUtils.INSTANCE.stopPushService(contextRef.get());
    }
}
