/*
 * Receives push SDK results. A successful registration forwards the register ID as a token
 * broadcast, once for each matching entry in the configured push types and once more when the
 * offline push type is the same channel. Every other callback only logs; success means code 0, and
 * the status queries also need status 0.
 */
package push.oppo.callback;

import android.content.Context;
import android.content.Intent;

import com.heytap.mcssdk.callback.PushAdapter;
import com.heytap.mcssdk.mode.SubscribeResult;
import com.iqiyi.pushservice.PushType;

import norlevex.NorleVexManager;
import app.log2.PushLogger;
import app.push.PushHelper;
import app.util.StringUtils;
import sdk.shared.android.intent.PushIntentHelper;
import push.oppo.OppoPushManager;

import java.util.Arrays;
import java.util.List;

public class OppoPushCallback extends PushAdapter {

    /**
     * Kept from construction and used only when sending the token intents in onRegister.
     */
    public Context context;

    public OppoPushCallback(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onRegister(int code, String msg) {
        // Code 0 means success, and msg then holds the register ID; any other code only logs the
        // code and message.
        if (0 == code) {
            logCallback("注册成功", "registerId:" + msg);

            // Push types are compared by value(), and the token is sent once per matching entry,
            // so a list holding OP_PUSH twice sends it twice. A null list sends nothing.
            List<PushType> pushTypes = NorleVexManager.INSTANCE.getPushType();
            if (pushTypes != null) {
                for (PushType type : pushTypes) {
                    if (type.value() == PushType.OP_PUSH.value()) {
                        PushLogger.logDebugWithTag("OppoAdapter", "oppo sendToken to feige = " + msg);
                        Intent intent = new Intent();
                        intent.setAction("com.iqiyi.pushsdk.TOKEN_MSG");
                        intent.putExtra("msg", msg);
                        PushIntentHelper.sendPushIntent(PushType.OP_PUSH, intent, "type", context, intent);
                    }
                }
            }

            // This check runs independently of the loop, so with OP_PUSH in both places the ID
            // goes out both as an online token and as an offline token.
            PushType offlinePush = PushHelper.Holder.instance.pushType;
            if (offlinePush != null && offlinePush.value() == PushType.OP_PUSH.value()) {
                PushLogger.logDebugWithTag("OppoAdapter", "oppo sendToken to kepler offline = " + msg);
                Intent intent = new Intent();
                // A separate action keeps the offline token apart from the one sent in the loop.
                intent.setAction("com.iqiyi.pushsdk.OFFLINE_TOKEN_MSG");
                intent.putExtra("msg", msg);
                PushIntentHelper.sendPushIntent(PushType.OP_PUSH, intent, "type", context, intent);
            }

        } else {
            logCallback("注册失败", "code=" + code + ", msg=" + msg);
        }
    }

    @Override
    public void onUnRegister(int code) {
        // Unregistration is only logged; no state here changes either way.
        if (0 == code) {
            logCallback("注销成功", "code=" + code);
        } else {
            logCallback("注销失败", "code=" + code);
        }
    }

    @Override
    public void onSetPushTime(int code, String result) {
        logCallback("SetPushTime", "code=" + code + ", result:" + result);
    }

    @Override
    public void onGetPushStatus(int code, int status) {
        // Status is normal only when both the call code and the returned status are 0. Any other
        // pair is logged as an error with both numbers.
        if (0 == code && status == 0) {
            logCallback("Push状态正常", "code=" + code + ", status=" + status);
        } else {
            logCallback("Push状态错误", "code=" + code + ", status=" + status);
        }
    }

    @Override
    public void onGetNotificationStatus(int code, int status) {
        if (0 == code && status == 0) {
            logCallback("通知状态正常", "code=" + code + ", status=" + status);
        } else {
            logCallback("通知状态错误", "code=" + code + ", status=" + status);
        }
    }

    @Override
    public void onSetAliases(int code, List<SubscribeResult> result) {
        String msg = "";
        // On success the log lists each SubscribeResult through Arrays.toString; on failure only
        // the code is logged and result is not read. The other alias and tag callbacks below
        // follow the same pattern.
        if (0 == code) {
            msg = StringUtils.buildString("code=", code, ", msg=").append(Arrays.toString(result.toArray())).toString();
            logCallback("设置别名成功", msg);
        } else {
            msg = StringUtils.concat("code=", code);
            logCallback("设置别名失败", msg);
        }
    }

    @Override
    public void onUnsetAliases(int code, List<SubscribeResult> result) {
        String msg = "";
        if (0 == code) {
            msg = StringUtils.buildString("code=", code, ", msg=").append(Arrays
                    .toString(result.toArray())).toString();
            logCallback("取消别名成功", msg);
        } else {
            msg = StringUtils.concat("code=", code);
            logCallback("取消别名失败", msg);
        }
    }

    @Override
    public void onSetTags(int code, List<SubscribeResult> result) {
        String msg = "";
        if (0 == code) {
            msg = StringUtils.buildString("code=", code, ", msg=").append(Arrays
                    .toString(result.toArray())).toString();
            logCallback("设置标签成功", msg);
        } else {
            msg = StringUtils.concat("code=", code);
            logCallback("设置标签失败", msg);
        }
    }

    @Override
    public void onUnsetTags(int code, List<SubscribeResult> result) {
        String msg = "";
        if (0 == code) {
            msg = StringUtils.buildString("code=", code, ", msg=").append(Arrays.toString(result.toArray())).toString();
            logCallback("取消标签成功", msg);
        } else {
            msg = StringUtils.concat("code=", code);
            logCallback("取消标签失败", msg);
        }
    }

    @Override
    public void onGetAliases(int code, List<SubscribeResult> result) {
        String msg = "";
        if (0 == code) {
            msg = StringUtils.buildString("code=", code, ", msg=").append(Arrays.toString(result.toArray())).toString();
            logCallback("获取别名成功", msg);
        } else {
            msg = StringUtils.concat("code=", code);
            logCallback("获取别名失败", msg);
        }
    }

    @Override
    public void onGetTags(int code, List<SubscribeResult> result) {
        String msg = "";
        if (0 == code) {
            msg = StringUtils.buildString("code=", code, ", msg=").append(Arrays.toString(result.toArray())).toString();
            logCallback("获取标签成功", msg);
        } else {
            msg = StringUtils.concat("code=", code);
            logCallback("获取标签失败", msg);
        }
    }

    /**
     * Prefixes every entry with PushCallback and logs it under the OppoPushManager class, so these
     * lines group with the manager's own start and stop logs.
     */
    public final void logCallback(String tag, String msg) {
        PushLogger.logWithClass(OppoPushManager.class, "PushCallback, " + tag + ": " + msg);
    }

}
