/*
 * Runnable that scheduleRetry posts to the main looper. It resends the saved upload URL once and
 * hands the reply to TokenReuploadCallback, which holds this task to reach its context.
 */
package push.register;

import android.content.Context;

public final class TokenUploadTask implements Runnable {
    public final Context context;
    public final String requestUrl;

    public TokenUploadTask(Context context, String requestUrl) {
        this.context = context;
        this.requestUrl = requestUrl;
    }

    @Override
    public void run() {
        PushTaskManager.httpClient.executeQuietly(context, requestUrl, new TokenReuploadCallback(this));
    }
}
