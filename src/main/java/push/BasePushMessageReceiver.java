/*
 * Receives broadcast intents from the push service and turns the "type" extra into a numeric
 * channel code. It then dispatches on the intent action to overridable callbacks. Before it calls
 * them, it sends click and receipt pingbacks through PushPingBack and hands each new device token
 * to PushTaskManager to be saved and uploaded. For IM pushes it filters non-urgent compensation
 * messages using a static counter that every receiver instance in the process shares.
 */
package push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.pushservice.PushType;

import push.log.PushLogger;
import push.pingback.PingBackEntity;
import push.pingback.PushPingBack;
import push.register.PushTaskManager;

public class BasePushMessageReceiver extends BroadcastReceiver {
    public static final String TAG = "UniPushMessageReceiver";
    /**
     * Counts the non-high-priority compensation IM messages passed on since the class was loaded.
     * It is static, so it lasts across broadcasts within one process. Nothing shown resets it, so
     * once it reaches 3, every later such message is dropped until the process restarts.
     */
    public static int compensationMsgTotalCount;

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent with no action could match no branch below, so it is dropped before any
        // logging.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String msg = intent.getStringExtra("msg");
        String type = intent.getStringExtra("type");
        // 通道类型: 1-默认，2-小米，3-华为，4-oppo，5-vivo
        String sdkType = "1";
        // The type extra is compared with each PushType value written as a decimal string. A null
        // or unknown type keeps code "1". For example, a type equal to
        // String.valueOf(MI_PUSH.value()) gives "2".
        if (String.valueOf(PushType.HW_PUSH.value()).equals(type)) {
            sdkType = "3";
        } else if (String.valueOf(PushType.MI_PUSH.value()).equals(type)) {
            sdkType = "2";
        } else if (String.valueOf(PushType.OP_PUSH.value()).equals(type)) {
            sdkType = "4";
        } else if (String.valueOf(PushType.VIVO_PUSH.value()).equals(type)) {
            sdkType = "5";
        }

        PushLogger.logDebug(TAG, " onReceive msg = " + msg);
        PushLogger.logDebug(TAG, " onReceive sdkType = " + sdkType);

        // Only one branch runs per broadcast. An action none of them names is logged above but
        // otherwise ignored.
        if ("com.iqiyi.pushsdk.PUSH_MSG".equals(intent.getAction())) {
            Log.d(TAG, "on message = " + msg);
            onMessage(context, msg, sdkType);

        } else if ("com.iqiyi.pushsdk.PUSH_MSG.notification_arrived".equals(intent.getAction())) {
            Log.d(TAG, "onNotificationArrived msg = " + msg);
            onNotificationArrived(context, msg, sdkType);

        } else if ("com.iqiyi.pushsdk.PUSH_MSG.notification_click".equals(intent.getAction())) {
            Log.d(TAG, "onNotificationClicked msg = " + msg);

            // The click pingback goes out only when the message JSON carries a non-empty
            // message.id, and it is sent before the subclass callback runs.
            String messageId = PushPingBack.parseMessageId(msg);
            if (!TextUtils.isEmpty(messageId)) {
                PingBackEntity pingbackEntity = new PingBackEntity(messageId, sdkType, msg);
                PushPingBack.getInstance().reportClick(context, pingbackEntity);
            }

            onNotificationClicked(context, msg, sdkType);

        } else if ("com.iqiyi.pushsdk.TOKEN_MSG".equals(intent.getAction())) {
            Log.d(TAG, "get token success, sdkType is: " + sdkType);
            // Code "1" and any unmatched code keep the default key, while each other channel code
            // stores its token under its own preference key. This way, tokens from different
            // channels do not overwrite one another.
            String keyName = "key_iqiyi_push_uuid";
            switch (sdkType) {
                case "2":
                    keyName = "xiaoMiPushUserID";
                    break;
                case "3":
                    keyName = "huaweiPushUserID";
                    break;
                case "4":
                    keyName = "oppoPushUserID";
                    break;
                case "5":
                    keyName = "vivoPushUserID";
                    break;
            }

            // The token is percent-encoded before upload. getPushApp turns the channel code into
            // the push_app value the server receives; for example, code "3" is sent as "5".
            PushTaskManager.uploadDeviceToken(context, keyName,
                    Uri.encode(msg), false, getPushApp(sdkType));
        } else if ("com.iqiyi.pushsdk.IM_PUSH_MSG".equals(intent.getAction())) {
            Log.d(TAG, "on IMPush, message is: " + msg);
            // Missing extras default to 0 for the app id, message id and time, and to true for
            // both flags. A message without is_instance is therefore treated as a normal message
            // and is never counted or filtered.
            int appid = intent.getIntExtra("im_push_appid", 0);
            long imMsgId = intent.getLongExtra("im_push_msgid", 0);
            long createTime = intent.getLongExtra("create_time", 0);
            boolean isInstance = intent.getBooleanExtra("is_instance", true);
            boolean isHighPriority = intent.getBooleanExtra("high_priority", true);
            // 智能推送判断逻辑
            String messageId = PushPingBack.parseMessageId(msg);
            boolean isNeedPingback = true;
            if (!TextUtils.isEmpty(messageId)) {
                // An id needs at least 8 characters for the check to run, and only the seventh
                // character (index 6) is read. For "abcdef2xyz", chars[6] is '2', so no receipt
                // pingback is sent. A non-digit there throws NumberFormatException, which is
                // caught, so the pingback stays on.
                char[] chars = messageId.toCharArray();
                if (chars.length > 7) {
                    try {
                        int type2 = Integer.parseInt(String.valueOf(chars[6]));
                        if (type2 == 2 || type2 == 3) {
                            isNeedPingback = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The receipt pingback always carries channel "1", whatever sdkType is. A null
            // messageId reaches uploadPingBack, which then returns without sending.
            PingBackEntity pingbackEntity = new PingBackEntity(messageId, "1", msg);
            // 如果是智能推送，就不需要上报pingback
            if (isNeedPingback) {
                Log.d(TAG, "need push message pingback");
                PushPingBack.getInstance().reportReceived(context, pingbackEntity);
            } else {
                Log.d(TAG, "no need push message pingback");
            }

            // Only messages with is_instance false that are also not high priority go through the
            // counter. High-priority compensation messages and normal messages always reach
            // onIMPush.
            if (!isInstance) {
                PushLogger.logDebug(TAG, "this message is compensation message, needs to determine " +
                        "if the message needs to be filtered");
                // 非高优先级的补偿消息才计数，超过3条后过滤消息
                if (!isHighPriority) {
                    PushLogger.logDebug(TAG, "this compensation message is not high priority message, " +
                            "needs to determine if the message needs to be filtered");
                    // When the count is 0, 1 or 2, the message passes and the count becomes 1, 2
                    // or 3. The fourth such message returns here without calling onIMPush,
                    // although its receipt pingback has already been sent above.
                    if (compensationMsgTotalCount >= 3) {
                        PushLogger.logDebug(TAG, "compensation msg total count is more than 3, so filter" +
                                " this message, return");
                        return;
                    }
                    ++compensationMsgTotalCount;
                    PushLogger.logDebug(TAG, "compensation msg total count is: " + compensationMsgTotalCount);
                }
            }
            onIMPush(context, appid, msg, imMsgId);
        } else if ("com.iqiyi.pushsdk.PEC_MSG".equals(intent.getAction())) {
            // pec_custom_type may be absent, in which case null is passed to the callback.
            String pecType = intent.getStringExtra("pec_custom_type");
            Log.d(TAG, "on PEC message: " + msg + " ,pecType is: " + pecType);
            onPECMsgReceived(context, msg, pecType);
        }
    }


    /**
     * 透传消息到达回调
     *
     * @param context 应用上下文
     * @param message 透传消息内容
     * @param sdkType 消息类型
     */
    public void onMessage(Context context, String message, String sdkType) {
        throw null;
    }

    /**
     * 推送Notification到达回调
     *
     * @param context 应用上下文
     * @param message 透传消息内容
     * @param sdkType 消息类型
     */
    public void onNotificationArrived(Context context, String message, String sdkType) {
        throw null;
    }

    /**
     * 推送Notification点击回调
     *
     * @param context 应用程序上下文
     * @param message 透传消息内容
     * @param sdkType 消息类型
     */
    public void onNotificationClicked(Context context, String message, String sdkType) {
        throw null;
    }

    /**
     * 新IM推送消息到达回调
     *
     * @param context   应用上下文
     * @param appId     应用id
     * @param message   消息主结构体
     * @param mimPushId 消息id
     */
    public void onIMPush(Context context, int appId, String message, long mimPushId) {
        // The default only logs; subclasses override it to handle the message.
        PushLogger.logDebug(TAG, "onIMPush, message is: " + message);
    }

    /**
     * PEC消息回调
     *
     * @param context 应用上下文
     * @param message 消息内容
     * @param pecType PEC消息类型
     */
    public void onPECMsgReceived(Context context, String message, String pecType) {
        PushLogger.logDebug(TAG, "onPECMsgReceived = " + message);
    }

    /**
     * Maps a channel code to the push_app value sent with the token: "2"→"4", "3"→"5", "4"→"6",
     * "5"→"8", and "1" or anything else →"1". It must stay in step with the codes set in onReceive
     * and the key choice for tokens.
     */
    private String getPushApp(String sdkType) {
        String result = "1";
        switch (sdkType) {
            case "2":
                result = "4";
                break;
            case "3":
                result = "5";
                break;
            case "4":
                result = "6";
                break;
            case "5":
                result = "8";
                break;
        }
        return result;
    }
}
