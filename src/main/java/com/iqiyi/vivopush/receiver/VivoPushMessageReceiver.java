/*
 * Handles callbacks from the vivo push client SDK and turns them into intents sent through
 * PushIntentHelper. When a notification is clicked, the "data" parameter is forwarded as a
 * notification-click intent. When a registration id arrives, it is forwarded as a regular token if
 * VIVO_PUSH is among NorleVexManager's push types. Separately, it is forwarded as an offline token
 * if PushHelper's holder is set to VIVO_PUSH, so one id can produce zero, one or several intents.
 */
package com.iqiyi.vivopush.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iqiyi.hcim.utils.L;
import com.iqiyi.pushservice.PushType;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import sdk.shared.android.intent.PushIntentHelper;
import norlevex.NorleVexManager;
import app.log2.PushLogger;
import app.push.PushHelper;

import java.util.List;
import java.util.Map;

public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {
    static {
        PushType type = PushType.VIVO_PUSH;
    }

    public VivoPushMessageReceiver() {
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        // The message is dereferenced here for logging, so a null msg throws before any parameter
        // is read.
        PushLogger.logDebugWithTag("VivoPushMessageReceiver", "onNotificationMessageClicked is called. " + msg.toString());
        Map<String, String> extra = msg.getParams();
        String content = "";
        if (extra != null) {
            // If the map has no "data" entry, content becomes null rather than staying empty.
            content = extra.get("data");
        }

        PushLogger.logDebugWithTag("VivoPushMessageReceiver", "vivo content is:" + content);
        // TextUtils.isEmpty is true for both null and "", so a missing params map, a missing key
        // or an empty value all end the click handling without sending anything.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        this.sendNotificationClick(context, content);
    }

    @Override
    @Deprecated
    public void onReceiveRegId(Context context, String regid) {
        L.d("VivoPushMessageReceiver", "regId:" + regid);
        List<PushType> pushTypes = NorleVexManager.INSTANCE.getPushType();
        if (pushTypes != null) {
            for (PushType pushType : pushTypes) {
                // Push types are compared by value(), and there is no break, so a list that holds
                // VIVO_PUSH twice sends the token twice.
                if (pushType.value() == PushType.VIVO_PUSH.value()) {
                    this.sendRegToken(context, regid);
                }
            }
        }

        PushType offlineType = PushHelper.Holder.instance.pushType;
        // This check is independent of the loop above, so the same id can go out as both a regular
        // token and an offline token.
        if (offlineType != null && offlineType.value() == PushType.VIVO_PUSH.value()) {
            this.sendOfflineToken(context, regid);
        }
    }

    public void sendNotificationClick(Context context, String content) {
        String logText = "sendNotificationMsgClick = " + content;
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.PUSH_MSG.notification_click");
        intent.putExtra("msg", content);
        PushIntentHelper.sendPushIntent(PushType.VIVO_PUSH, intent, "type", context, intent);
    }

    public void sendOfflineToken(Context context, String token) {
        PushLogger.logDebugWithTag("VivoPushMessageReceiver", "vivo sendToken to kepler offline = " + token);
        Intent i = new Intent();
        i.setAction("com.iqiyi.pushsdk.OFFLINE_TOKEN_MSG");
        i.putExtra("msg", token);
        PushIntentHelper.sendPushIntent(PushType.OP_PUSH, i, "type", context, i);
    }

    public void sendRegToken(Context context, String token) {
        String logText = "vivo sendToken to feige = " + token;
        Intent i = new Intent();
        i.setAction("com.iqiyi.pushsdk.TOKEN_MSG");
        i.putExtra("msg", token);
        PushIntentHelper.sendPushIntent(PushType.VIVO_PUSH, i, "type", context, i);
    }
}
