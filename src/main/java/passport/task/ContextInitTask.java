package passport.task;

import android.content.Context;

import app.device.util2.SessionHelper;
import app.http.request.PassportSignHelper;

/**
 * Hands the passport SDK its context (passport module action 318) in a process where
 * PassportUtils.initialize did not run: the application context becomes the one
 * SessionHelper.getContext() returns, and the request signer gets it when it has none. The work
 * is done on construction.
 */
public class ContextInitTask {

    public ContextInitTask(Context context) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        SessionHelper.context = appContext != null ? appContext : context;
        if (PassportSignHelper.appContext == null) {
            PassportSignHelper.appContext = SessionHelper.context;
        }
    }
}
