/*
 * Keeps a non-main process in step with the main one: on any change notification it reloads the
 * whole published Bundle into SessionManager.
 */
package app.pingback.util2;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import org.velreren.android.pingback.internal.global.GlobalVariableProvider;

public final class SessionObserver extends ContentObserver {

    public final Context context;

    public SessionObserver(Handler handler, Context context) {
        super(handler);
        this.context = context;
    }

    @Override
    public void onChange(boolean selfChange) {
        SessionManager.restoreSession(
                GlobalVariableProvider.getGlobalVariables(context)
        );
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        SessionManager.restoreSession(
                GlobalVariableProvider.getGlobalVariables(context)
        );
    }
}
