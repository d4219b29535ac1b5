/*
 * Obtains a push token from HMS and forwards it as broadcast intents through PushIntentHelper.
 * startWork logs and calls getToken, which requests the token with the static appId and hands it
 * to sendToken. stopWork logs and calls clearWork. sendToken picks its targets from two
 * independent sources: the push types reported by NorleVexManager and the current type held by
 * PushHelper.
 */
package push.hms;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.push.PushHelper;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.iqiyi.pushservice.PushType;

import sdk.shared.android.intent.PushIntentHelper;

import norlevex.NorleVexManager;

import app.log2.PushLogger;

import java.util.List;

public class HwPushServiceManager {

    /**
     * getToken reads this on every call, so a change takes effect on the next token request.
     */
    public static String appId = "";

    public static void sendToken(Context mContext, String token) {
        // A null or empty token sends nothing.
        if (!TextUtils.isEmpty(token)) {
            List<PushType> pushTypes = NorleVexManager.INSTANCE.getPushType();
            if (pushTypes != null) {
                // One TOKEN_MSG intent goes out for each HW_PUSH entry, so a list that holds
                // HW_PUSH twice sends the token twice.
                for (PushType instance : pushTypes) {
                    if (instance.value() == PushType.HW_PUSH.value()) {
                        PushLogger.logDebugWithTag("HwPushServiceManager", "HW sendToken to feige = " + token);
                        Intent i = new Intent();
                        i.setAction("com.iqiyi.pushsdk.TOKEN_MSG");
                        i.putExtra("msg", token);
                        PushIntentHelper.sendPushIntent(PushType.HW_PUSH, i, "type", mContext, i);
                    }
                }
            }
            // This check is independent of the list above, so a single token can produce both the
            // TOKEN_MSG and the OFFLINE_TOKEN_MSG intent.
            PushType pushType = PushHelper.Holder.instance.pushType;
            if (pushType != null && pushType.value() == PushType.HW_PUSH.value()) {
                PushLogger.logDebugWithTag("HwPushServiceManager", "HW sendToken to kepler offline = " + token);
                Intent intent = new Intent();
                intent.setAction("com.iqiyi.pushsdk.OFFLINE_TOKEN_MSG");
                intent.putExtra("msg", token);
                PushIntentHelper.sendPushIntent(PushType.HW_PUSH, intent, "type", mContext, intent);
            }
        }
    }

    public static final boolean getToken(final Context context) {
        // A null context returns false. Any other context returns true even when the token request
        // throws ApiException, so true does not mean a token was sent.
        if (context == null) {
            return false;
        }
        String token = "";
        try {
            token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
            PushLogger.logDebugWithTag("HwPushServiceManager", "hw getToken = " + token);
            sendToken(context, token);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return true;
    }

    public static final void clearWork(final Context context) {
    }

    public static void startWork(final Context context) {
        PushLogger.logDebugWithTag("HwPushServiceManager", "startWork");
        getToken(context);
    }

    public static void stopWork(final Context context) {
        PushLogger.logDebugWithTag("HwPushServiceManager", "stopWork");
        clearWork(context);
    }

}
