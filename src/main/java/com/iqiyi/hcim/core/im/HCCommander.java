/*
 * Runs instant-messaging commands (listing online devices, kicking a device offline, revoking a
 * message) through the single INSTANCE. The asynchronous methods wrap each request in a task that
 * receives this commander and the caller's callback, then hand it to the executor taken from
 * HCSDK. The blocking revokeMessage(Context, RevokeCommand) gathers the user's stored credentials
 * and the SDK config. It builds a JSON payload with buildRevokeMessage, then calls the HTTP
 * command service up to three times and returns the last result code.
 */
package com.iqiyi.hcim.core.im;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.entity.OnlineDevice;
import com.iqiyi.hcim.entity.RevokeCommand;
import com.iqiyi.hcim.http.CommandServiceImple;
import com.iqiyi.hcim.listener.BaseCallback;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.NumUtils;

import hcim.task.KickOffTask;
import hcim.task.OnlineListTask;
import hcim.task.RevokeCommandTask;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single-constant enum, so INSTANCE is the one commander shared by every caller and passed to
 * each task.
 */
public enum HCCommander {

    INSTANCE;

    HCCommander() {
    }

    public Context context;
    public ExecutorService executor;

    {
        // Runs once, when INSTANCE is created on first use of the enum, so these fields keep
        // whatever HCSDK returned at that moment.
        this.context = HCSDK.INSTANCE.getSDKContext();
        this.executor = HCSDK.INSTANCE.getExecutor();
    }

    /**
     * 获取在线设备列表
     */
    public void onlineList(BaseCallback<List<OnlineDevice>> callback) {
        // Returns at once; the request runs later on the shared executor.
        executor.execute(new OnlineListTask(this, callback));
    }

    /**
     * 踢下线
     *
     * @param deviceId 在线设备deviceId
     * @param callback 结果回调
     */
    public void kickoff(String deviceId, BaseCallback<Boolean> callback) {
        executor.execute(new KickOffTask(this, deviceId, callback));
    }

    /**
     * 撤回消息操作
     */
    public void revokeMessage(RevokeCommand msg, BaseCallback<String> callback) {
        // The checks run on the caller's thread before anything is queued, so a null message or an
        // empty revoke id throws here and never reaches the callback.
        if (msg == null) {
            throw new NullPointerException("消息不能为空");
        }

        if (TextUtils.isEmpty(msg.getRevokeMessageId())) {
            throw new NullPointerException("无效的 messageId");
        }
        executor.execute(new RevokeCommandTask(this, msg, callback));
    }

    /**
     * revoke 撤回消息
     */
    public String revokeMessage(Context context, RevokeCommand msg) {
        // Blocks the calling thread and returns the server's result code: "0" on success, another
        // code after three failures, or null when a parameter is missing.
        L.d("HCHttpActions revokeMessage, revoke messageId: " + msg.getRevokeMessageId());

        String authToken = HCPrefUtils.getAuthToken(context);
        String business = HCSDK.INSTANCE.getConfig().getBusiness();
        String authType = String.valueOf(HCTools.getAuthTypeParam());
        String uid = HCPrefUtils.getUid(context);
        String to = msg.getTo();
        // The session type is "groupchat" for a group message and "chat" otherwise.
        String type = msg.isFromGroup() ? BaseMessage.SessionType.groupchat.name() : BaseMessage.SessionType.chat.name();
        String messageId = msg.getRevokeMessageId();
        // The request parameter carries the upper-cased privacy name, or "" when none is set,
        // while the payload built below carries the ordinal instead.
        String privacyType = msg.getPrivacyType() != null ? msg.getPrivacyType().name().toUpperCase() : "";
        String payLoad = buildRevokeMessage(msg.getRevokeMessageId(), uid, to, msg.isFromGroup(), msg.getPrivacyType());
        String clientVersion = HCSDK.INSTANCE.getConfig().getClientVersion();

        // The auth token, privacy type and business are not checked. A null payload, from a JSON
        // failure in buildRevokeMessage, also ends the call here.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(to) ||
                TextUtils.isEmpty(messageId) || TextUtils.isEmpty(payLoad) ||
                TextUtils.isEmpty(clientVersion)) {
            L.e("HCHttpActions revokeMessage, invalid params.");
            return null;
        }

        String code = null;

        // up to three attempts, until the server answers with code "0"
        int count = 0;
        while (!TextUtils.equals("0", code) && count < 3) {
            HttpResult<Long> result = CommandServiceImple.getInstance()
                    .revokeMessage(uid,
                            to,
                            type,
                            messageId,
                            payLoad,
                            authToken,
                            authType,
                            clientVersion,
                            privacyType,
                            business);
            // A null HttpResult leaves code null, which counts as a failure and leads to another
            // attempt.
            code = result != null ? result.getCode() : null;
            try {
                // The pause follows every attempt, the successful one too. A call therefore blocks
                // at least 500 ms, and about 1.5 s plus request time when all three fail. An
                // interrupt is printed, the flag is restored and the loop stops.
                TimeUnit.MILLISECONDS.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                break;
            }
            count++;
        }
        return code;
    }

    /**
     * Builds a payload shaped like
     * {"itype":"revoke","revoke":{"privacy":1,"messageId":"m1","from":"u1","userId":42}} for a
     * one-to-one chat, or it returns null if a JSON put fails.
     */
    private String buildRevokeMessage(String messageId, String userId, String to, boolean fromGroup, BaseMessage.PrivacyType privacyType) {
        JSONObject object = new JSONObject();
        try {
            object.put("itype", "revoke");

            JSONObject content = new JSONObject();
            // With no privacy type, put receives null, which removes the key, so "privacy" is left
            // out instead of written as JSON null.
            content.put("privacy", privacyType != null ? privacyType.ordinal() : null);
            content.put("messageId", messageId);
            content.put("from", userId);
            // The recipient id is written as a number, parsed from the string, under "groupId" for
            // group messages and "userId" otherwise.
            content.put(fromGroup ? "groupId" : "userId", NumUtils.parseLong(to));

            object.put("revoke", content);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return object.toString();
    }

}
