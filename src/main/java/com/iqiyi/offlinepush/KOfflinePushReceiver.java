/*
 * Handles push broadcasts and acts only on the offline token action. A non-empty regId from the
 * msg extra is stored in regIdMap under the type extra. When that type matches the push type held
 * by PushHelper, the regId is uploaded. The upload reads the push parameters and type from
 * PushHelper, and the device id and host from NorleVexManager, then runs TokenUploader on a new
 * thread.
 */
package com.iqiyi.offlinepush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iqiyi.pushservice.BasicPushParam;
import com.iqiyi.pushservice.PushType;

import app.log2.PushLogger;
import app.push.PushHelper;
import app.push.TokenUploader;
import norlevex.NorleVexManager;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

public class KOfflinePushReceiver extends BroadcastReceiver
{
    // sdkType -> 收到的离线推送 regId
    public static ConcurrentHashMap<String, String> regIdMap = new ConcurrentHashMap<>();

    @Override
    public void onReceive(Context context, Intent _intent)
    {
        // Without this return, a null action would throw when the switch reads it.
        if (_intent == null || _intent.getAction() == null) {
            return;
        }
        PushLogger.logDebugWithTag("KOfflinePushReceiver", " onReceive action = " + _intent.getAction());
        String msg = _intent.getStringExtra("msg");
        String sdkType = _intent.getStringExtra("type");
        String msgLog = " onReceive msg = " + msg;
        PushLogger.logDebugWithTag("KOfflinePushReceiver", " onReceive sdkType = " + sdkType);

        // Read before the switch and handed to TokenUploader unchanged.
        boolean isNotificationAllowed = PushHelper.Holder.instance.isPostNotificationAllowed(context);


        String action = _intent.getAction();
        switch (action) {
            case "com.iqiyi.pushsdk.OFFLINE_TOKEN_MSG": // 设备注册ID发生变化
                String token = " token regId received ";
                {
                    token += msg;
                }

                if (!TextUtils.isEmpty(msg)) {
                    regIdMap.put(sdkType, msg);
                    final BasicPushParam pushParam = PushHelper.Holder.instance.pushParam;
                    final PushType pushType = PushHelper.Holder.instance.pushType;
                    // The regId is already stored, so breaking here skips only the upload.
                    if (pushParam == null) {
                        break;
                    }
                    if (pushType == null) {
                        break;
                    }

                    // upload
                    if (Integer.valueOf(sdkType).intValue() == pushType.value()) {
                        // Reached when type parses as an int equal to pushType.value(); a
                        // non-numeric type throws NumberFormatException.
                        final int pushTypeMask = PushHelper.Holder.instance.toPushTypeMask(Arrays.asList(pushType));

                        String deviceId = null;
                        // Returns from onReceive, not just the switch, and no upload runs.
                        if ((deviceId = NorleVexManager.INSTANCE.uniqueId) == null) {
                            PushLogger.logError("It's an error for not setting deviceId");
                            return;
                        }
                        final String host;
                        if (!TextUtils.isEmpty((host = NorleVexManager.INSTANCE.offlinePushHost)))
                        {
                            final String deviceidP = deviceId;
                            final String regIdP = msg;
                            String threadName = "KOffline-Receiver-upload";
                            // The network work leaves the broadcast thread, and the thread sees
                            // only the final copies.
                            new Thread(new TokenUploader(this, host, deviceidP, pushTypeMask, regIdP, pushParam, isNotificationAllowed), threadName).start();
                        }
                        else {
                            PushLogger.logError("It's an error for not setting OFFLINE_PUSH_HOST in hostMap()");
                        }
                    }
                }
                break;
        }
    }
}
