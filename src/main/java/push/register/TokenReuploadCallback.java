/*
 * Handles the reply to the single delayed resend of a token upload. A body code of "A00000"
 * records the upload time when the shared uploaded flag is set. Otherwise it marks the upload
 * done, unless a reset is under way. Transport failures and other codes are only logged, so no
 * further retry follows.
 */
package push.register;

import app.passport.helper.PassportHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import push.log.PushLogger;

public class TokenReuploadCallback implements Callback {
    /**
     * Held to reach the task's context for the preference write on success.
     */
    public final TokenUploadTask uploadTask;

    public TokenReuploadCallback(TokenUploadTask tokenUploadTask) {
        this.uploadTask = tokenUploadTask;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        PushLogger.logError("PushMsgRegisterDeviceToken", "onErrorResponse when register device token again");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        PushLogger.logDebug("PushMsgRegisterDeviceToken", "uploadDeviceToken onResponse");

        int code = response.code();
        // string() reads and consumes the body in one go, so it must be read only once.
        String body = response.body().string();
        PushLogger.logDebug("PushMsgRegisterDeviceToken", "onResponse code = " + code);
        PushLogger.logDebug("PushMsgRegisterDeviceToken", "onResponse body = " + body);
        try {
            JSONObject jsonObject = new JSONObject(body);
            // A body without a "code" key is ignored, and a body that is not JSON ends up in the
            // catch block below.
            if (jsonObject.has("code")) {
                String bodyCode = jsonObject.optString("code");
                if (bodyCode.equals("A00000")) {
                    PushLogger.logDebug("PushMsgRegisterDeviceToken", "register device token again success!");
                    if (PushTaskManager.uploaded) {
                        // The time is stored in seconds since the epoch, the same unit the other
                        // callback and uploadDeviceToken use.
                        app.common.util.AppUtilsKt.getDefaultPrefs(uploadTask.context).edit().putLong("lastUploadTokenDate", System.currentTimeMillis() / 1000).commit();
                    } else if (!PushTaskManager.isReset) {
                        PushTaskManager.uploaded = true;
                    }
                } else {
                    PushLogger.logError("PushMsgRegisterDeviceToken", "register device token again ", "return ", bodyCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
