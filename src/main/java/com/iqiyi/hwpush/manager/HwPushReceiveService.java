/*
 * Receives HMS push callbacks for this app. For each message, a non-empty data payload is parsed
 * as pass-through, checked against the message filter by its message id, and broadcast as a
 * PUSH_MSG intent carrying the raw payload. Independently, a notification body is parsed as a
 * notification and sent on as a notification-click intent. New tokens are passed to
 * HwPushServiceManager.
 */
package com.iqiyi.hwpush.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.iqiyi.pushservice.PushType;
import com.iqiyi.pushservice.PushTypeUtils;

import norlevex.NorleVexManager;
import push.entity.PushMessageEntity;
import push.filter.MessageFilterManager;
import app.log2.PushLogger;
import push.type.PushMessageType;
import push.hms.HwPushServiceManager;
import sdk.shared.android.intent.PushIntentHelper;

public class HwPushReceiveService extends HmsMessageService {

    /**
     * Passed to every parse call so the entity is tagged as coming from this push channel.
     */
    public static final PushType pushType = PushType.HW_PUSH;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (message.getData().length() > 0) {
            String notificationMsg = message.getData();
            if (TextUtils.isEmpty(notificationMsg)) {
                return;
            }
            PushLogger.logDebugWithTag("HwPushReceiveService", "HW onPushMsg " + notificationMsg);
            // NorleVexManager is initialised in each branch before parsing, so either branch works
            // on its own.
            NorleVexManager.INSTANCE.init(this, null);

            PushMessageEntity messageEntity = PushTypeUtils.INSTANCE.parseMessage(notificationMsg, pushType, PushMessageType.MESSAGE_TYPE_PASS_THROUGH);

            //push 消息过滤
            if (!MessageFilterManager.Holder.INSTANCE.filterMessage(this, messageEntity.messageId)) {
                // The broadcast happens only when the filter returns false for this message id,
                // and it carries the raw payload string rather than the parsed entity.
                Intent intent = new Intent();
                intent.setAction("com.iqiyi.pushsdk.PUSH_MSG");
                intent.putExtra("msg", notificationMsg);
                PushIntentHelper.sendPushIntent(PushType.HW_PUSH, intent, "type", HwPushReceiveService.this, intent);
            }
        }

        // This check runs after the data branch, so a message with both data and a notification
        // goes through both.
        if (message.getNotification() != null) {
            String notificationMsg = message.getNotification().getBody();
            PushLogger.logDebugWithTag("HwPushReceiveService", "HW notification message " + notificationMsg);

            if (TextUtils.isEmpty(notificationMsg)) {
                return;
            }
            NorleVexManager.INSTANCE.init(this, null);
            // The body is parsed with the notification type, but the raw body string is what gets
            // forwarded.
            PushTypeUtils.INSTANCE.parseMessage(notificationMsg, pushType, PushMessageType.MESSAGE_TYPE_NOTIFICATION);
            sendNotificationClick(this, notificationMsg);
        }
    }

    /**
     * The "msg" extra holds the notification body, and PushIntentHelper sends the intent tagged
     * with the HW push type.
     */
    public static void sendNotificationClick(Context context, String msg) {
        String info = "sendNotificationMsgClick = " + msg;
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.PUSH_MSG.notification_click");
        intent.putExtra("msg", msg);
        PushIntentHelper.sendPushIntent(PushType.HW_PUSH, intent, "type", context, intent);
    }



    /**
     * token注册到Push厂商成功后 ，会调用该接口，应用可以直接获取Token
     */
    @Override
    public void onNewToken(String s) {
        // Uses the application context, so the token handling does not depend on this service's
        // lifetime.
        HwPushServiceManager.sendToken(getApplicationContext(), s);
    }
}
