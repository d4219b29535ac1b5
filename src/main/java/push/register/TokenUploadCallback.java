/*
 * Handles the reply to the first token upload. A body code of "A00000" is a success: it records
 * the upload time or marks the upload done, depending on the shared flags. A transport failure,
 * any other code or an unparsable body each schedule one resend of the same URL through
 * PushTaskManager.scheduleRetry.
 */
package push.register;

import android.content.Context;
import android.util.Log;

import app.passport.helper.PassportHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class TokenUploadCallback implements Callback {
    public final Context context;
    public final String requestUrl;

    public TokenUploadCallback(Context context, String requestUrl) {
        this.context = context;
        this.requestUrl = requestUrl;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("PushTaskManager", "onErrorResponse when register device token");
        PushTaskManager.scheduleRetry(context, requestUrl);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        int code = response.code();
        String body = response.body().string();
        Log.i("PushTaskManager", "onResponse code = " + code);
        Log.i("PushTaskManager", "onResponse body = " + body);
        // A body that is not JSON is treated as a failure, and a retry is scheduled.
        try {
            JSONObject jsonObject = new JSONObject(body);
            // optString returns "" when "code" is missing, so such a body counts as failure and is
            // retried.
            String bodyCode = jsonObject.optString("code");
            if (bodyCode.equals("A00000")) {
                Log.i("PushTaskManager", "register device token success!");
                if (PushTaskManager.uploaded) {
                    // The time is stored in seconds since the epoch.
                    app.common.util.AppUtilsKt.getDefaultPrefs(context).edit().putLong("lastUploadTokenDate", System.currentTimeMillis() / 1000).commit();
                } else if (!PushTaskManager.isReset) {
                    PushTaskManager.uploaded = true;
                }
            } else {
                // This logs the HTTP status, not the body code that failed the check.
                Log.e("PushTaskManager", "register device token return " + code);
                PushTaskManager.scheduleRetry(context, requestUrl);
            }
        } catch (Exception e) {
            Log.e("PushTaskManager", "register device token response not parsed", e);
            PushTaskManager.scheduleRetry(context, requestUrl);
        }

    }
}
