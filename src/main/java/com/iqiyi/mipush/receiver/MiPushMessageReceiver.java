/*
 * Bridges Mi push SDK callbacks to app-wide broadcasts and to permission handling. Arrivals and
 * pass-through messages are parsed and checked with MessageFilterManager before being forwarded;
 * clicks are forwarded directly. A successful register result sends the regId as a token when Mi
 * push is in NorleVexManager's push types, and as an offline token when PushHelper's current type
 * is Mi push. Permission requests go either to a static callback or to PermissionActivity.
 */
package com.iqiyi.mipush.receiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.iqiyi.mipush.PermissionActivity;
import com.iqiyi.pushservice.PushType;
import com.iqiyi.pushservice.PushTypeUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import app.common.util.AppUtilsKt;
import norlevex.NorleVexManager;
import push.type.PushMessageType;
import push.entity.PushMessageEntity;
import push.filter.MessageFilterManager;
import app.log2.PushLogger;
import app.push.PushHelper;
import e.k.n.handler.MessageHandler;
import app.util.StringUtils;
import sdk.shared.android.intent.PushIntentHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns Mi push SDK callbacks into broadcasts sent through PushIntentHelper.sendPushIntent and tagged
 * MI_PUSH.
 */
public class MiPushMessageReceiver extends PushMessageReceiver {
    public static final String TAG = "MiPushMessageReceiver";

    /**
     * Shared by all receiver instances and set through setCallback. It is read only in
     * onRequirePermissions, and only when custom-defined permission handling is enabled.
     */
    public static MessageHandler callback;
    /**
     * Used to tag parsed incoming messages. The send methods pass PushType.MI_PUSH directly, which
     * is the same value.
     */
    public static final PushType pushType = PushType.MI_PUSH;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        PushLogger.logDebugWithTag(TAG, "onReceivePassThroughMessage : " + message.toString());
        // NorleVexManager is set up before the message is parsed and filtered. A pass-through message
        // is forwarded only when filterMessage returns false for its messageId.
        NorleVexManager.INSTANCE.init(context, null);
        PushMessageEntity entity = PushTypeUtils.INSTANCE.parseMessage(message.getContent(), pushType, PushMessageType.MESSAGE_TYPE_PASS_THROUGH);
        if (!MessageFilterManager.Holder.INSTANCE.filterMessage(context, entity.messageId)) {
            sendPushMsg(context, message.getContent());
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        PushLogger.logDebugWithTag(TAG, "onNotificationMessageArrived : " + message.toString());
        NorleVexManager.INSTANCE.init(context, null);
        // Parsed as a notification rather than a pass-through message. When the filter matches its
        // messageId, nothing is broadcast.
        PushMessageEntity entity = PushTypeUtils.INSTANCE.parseMessage(message.getContent(), pushType, PushMessageType.MESSAGE_TYPE_NOTIFICATION);
        if (!MessageFilterManager.Holder.INSTANCE.filterMessage(context, entity.messageId)) {
            sendNotificationMsgArrived(context, message.getContent());
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // Clicks are forwarded without NorleVexManager setup or filtering, unlike arrivals and
        // pass-through messages.
        PushLogger.logDebugWithTag(TAG, "onNotificationMessageClicked : " + message.toString());
        sendNotificationMsgClick(context, message.getContent());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        PushLogger.logDebugWithTag(TAG, "onReceiveRegisterResult : " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The first command argument, or null when there are none. For register it is logged as
        // the regId, so the tokens sent below may be null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            // A result code of 0 means success; any other code is only logged. Commands other than
            // "register" are ignored here.
            if (message.getResultCode() == 0L) {
                PushLogger.logDebugWithTag(TAG, "onReceiveRegisterResult success regId : " + cmdArg1);
                // There is no break, so if MI_PUSH appears twice in the list, sendToken runs
                // twice.
                List<PushType> types = NorleVexManager.INSTANCE.getPushType();
                if (types != null) {
                    for (PushType pushYpe : types) {
                        if (pushYpe.value() == PushType.MI_PUSH.value()) {
                            sendToken(context, cmdArg1);
                        }
                    }
                }
                // This check is independent of the one above, so one result can send both the
                // token and the offline token.
                PushType type = PushHelper.Holder.instance.pushType;
                if (type != null && type.value() == PushType.MI_PUSH.value()) {
                    sendOfflineToken(context, cmdArg1);
                }
            } else {
                PushLogger.logDebugWithTag(TAG, "onReceiveRegisterResult failure");
            }
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        PushLogger.logDebugWithTag(TAG, "onCommandResult : " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        PushLogger.logFormatted(TAG,"cmdArg1: ", cmdArg1);
        String log;
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = "COMMAND_REGISTER success: ";
                PushLogger.logFormatted(TAG, log, cmdArg1);
            } else {
                log = "COMMAND_REGISTER failed: ";
                PushLogger.logFormatted(TAG, log, message.getReason());
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = "COMMAND_SET_ALIAS success: ";
                PushLogger.logFormatted(TAG, log, cmdArg1);
            } else {
                log = "COMMAND_SET_ALIAS failed: ";
                PushLogger.logFormatted(TAG, log, message.getReason());
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = "COMMAND_UNSET_ALIAS success: ";
                PushLogger.logFormatted(TAG, log, cmdArg1);
            } else {
                log = "COMMAND_UNSET_ALIAS failed: ";
                PushLogger.logFormatted(TAG, log, message.getReason());
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = "COMMAND_SET_ACCOUNT success: ";
                PushLogger.logFormatted(TAG, log, cmdArg1);
            } else {
                log = "COMMAND_SET_ACCOUNT failed: ";
                PushLogger.logFormatted(TAG, log, message.getReason());
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = "COMMAND_UNSET_ACCOUNT success: ";
                PushLogger.logFormatted(TAG, log, cmdArg1);
            } else {
                log = "COMMAND_UNSET_ACCOUNT failed: ";
                PushLogger.logFormatted(TAG, log, message.getReason());
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = "COMMAND_SUBSCRIBE_TOPIC success: ";
                PushLogger.logFormatted(TAG, log, cmdArg1);
            } else {
                log = "COMMAND_SUBSCRIBE_TOPIC failed: ";
                PushLogger.logFormatted(TAG, log, message.getReason());
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = "COMMAND_UNSUBSCRIBE_TOPIC success: ";
                PushLogger.logFormatted(TAG, log, cmdArg1);
            } else {
                log = "COMMAND_UNSUBSCRIBE_TOPIC failed: ";
                PushLogger.logFormatted(TAG, log, message.getReason());
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = "COMMAND_SET_ACCEPT_TIME success: ";
                // The second argument, or null when there are fewer than two. On success the two
                // are logged as a range, for example "a ~ b".
                String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
                PushLogger.logFormatted(TAG, log, cmdArg1, "~", cmdArg2);
            } else {
                log = "COMMAND_SET_ACCEPT_TIME failed: ";
                PushLogger.logFormatted(TAG, log, message.getReason());
            }
        }else{
            log = "else: ";
            PushLogger.logFormatted(TAG, log, message.getReason());
        }

    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        Log.e(TAG, "onRequirePermissions is called. need permission" + arrayToString(permissions));
        //允许小米require权限的回调
        if (AppUtilsKt.getCustomDefinePermission(context)) {
            if (callback != null) {
                //回调出去
                callback.handle(permissions);
                return;
            }
        }
        // The default handling runs only when both the device and the app's target SDK are Android
        // 6.0 or later; otherwise nothing is done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                // Only permissions not yet granted are kept. For example, with A granted and B
                // denied, the activity gets [B]. If all are already granted, no activity is
                // started.
                List<String> permissionList = new ArrayList<String>();
                for (int i = 0; i < permissions.length; ++i) {
                    if (PackageManager.PERMISSION_GRANTED != context.checkSelfPermission(permissions[i])) {
                        permissionList.add(permissions[i]);
                    }
                }
                if (permissionList.isEmpty()) {
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("permissions", permissionList.toArray(new String[0]));
                // The explicit component keeps the launch inside this package.
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity
                // context, and EXCLUDE_FROM_RECENTS keeps the prompt out of the recents list.
                ComponentName componentName = new ComponentName(context.getPackageName(),
                        PermissionActivity.class.getCanonicalName());
                intent.setComponent(componentName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            }
        }

    }

    /**
     * Builds the log text by folding each entry into the running string with
     * StringUtils.joinStrings, starting from a single space.
     */
    public String arrayToString(String[] list) {
        String rst = " ";
        for (String s : list) {
            rst = StringUtils.joinStrings(rst, s, " ");
        }
        return rst;
    }

    public static MessageHandler getCallback() {
        return callback;
    }

    public static void setCallback(MessageHandler callback) {
        MiPushMessageReceiver.callback = callback;
    }

    /**
     * Forwards the raw pass-through content under the "msg" extra with the PUSH_MSG action, tagged
     * MI_PUSH.
     */
    public void sendPushMsg(Context context, String msg) {
        String logInfo = "sendPushMsg = ";
        logInfo += msg;
        Intent tokenMsg = new Intent();
        tokenMsg.setAction("com.iqiyi.pushsdk.PUSH_MSG");
        tokenMsg.putExtra("msg", msg);
        PushIntentHelper.sendPushIntent(PushType.MI_PUSH, tokenMsg, "type", context, tokenMsg);
    }

    /**
     * Same shape as sendPushMsg; only the notification_click action tells receivers this was a
     * click.
     */
    public void sendNotificationMsgClick(Context context, String msg) {
        String logInfo = "sendNotificationMsgClick = ";
        logInfo += msg;
        Intent tokenMsg = new Intent();
        tokenMsg.setAction("com.iqiyi.pushsdk.PUSH_MSG.notification_click");
        tokenMsg.putExtra("msg", msg);
        PushIntentHelper.sendPushIntent(PushType.MI_PUSH, tokenMsg, "type", context, tokenMsg);
    }

    /**
     * Same shape again, with the notification_arrived action.
     */
    public void sendNotificationMsgArrived(Context context, String msg) {
        String logInfo = "sendNotificationMsgArrived = ";
        logInfo += msg;
        Intent tokenMsg = new Intent();
        tokenMsg.setAction("com.iqiyi.pushsdk.PUSH_MSG.notification_arrived");
        tokenMsg.putExtra("msg", msg);
        PushIntentHelper.sendPushIntent(PushType.MI_PUSH, tokenMsg, "type", context, tokenMsg);
    }

    /**
     * 注册成功后，广播获取到的token
     */
    public void sendToken(Context context, String msg) {
        PushLogger.logDebugWithTag(TAG, "mi sendToken to feige = " + msg);
        // The token goes under the "msg" extra with the TOKEN_MSG action; it is null when the
        // register result had no arguments.
        Intent tokenMsg = new Intent();
        tokenMsg.setAction("com.iqiyi.pushsdk.TOKEN_MSG");
        tokenMsg.putExtra("msg", msg);

        PushIntentHelper.sendPushIntent(PushType.MI_PUSH, tokenMsg, "type", context, tokenMsg);
    }

    /**
     * 广播离线token
     */
    public void sendOfflineToken(Context context, String msg) {
        PushLogger.logDebugWithTag(TAG, "mi sendToken to kepler offline = " + msg);
        Intent tokenMsg = new Intent();
        // A separate action lets receivers tell the offline token apart from the regular token
        // sent by sendToken.
        tokenMsg.setAction("com.iqiyi.pushsdk.OFFLINE_TOKEN_MSG");
        tokenMsg.putExtra("msg", msg);
        PushIntentHelper.sendPushIntent(PushType.MI_PUSH, tokenMsg, "type", context, tokenMsg);
    }
}
