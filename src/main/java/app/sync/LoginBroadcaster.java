/*
 * Turns login, logout and user-info changes into app-wide broadcasts, each with its own fixed
 * action, and logs every event; a user-info change also starts LoginManager.launchInScope with no
 * callbacks.
 */
package app.sync;

import android.content.Intent;
import android.util.Log;

import app.pelvibex.LoginManager;
import navigation.LoginEventDispatcher;
import kotlin.jvm.functions.Function0;

import org.velreren.context.EltaRio;

public class LoginBroadcaster implements LoginEventDispatcher {
    public void onLogin() {
        Log.d("fg.qy:", "onLogin");
        // Receivers match on the action string alone; the intent carries no extras.
        EltaRio.appContext.sendBroadcast(new Intent().setAction("action.login.notify.rn"));
    }

    public void onUserInfoChanged() {
        Log.d("fg.qy:", "onLogin");
        EltaRio.appContext.sendBroadcast(new Intent().setAction("action.userInfoChange.notify.rn"));
        LoginManager.launchInScope((Function0) null, (Function0) null);
    }

    public void onLogout() {
        Log.d("fg.qy:", "onLogin");
        EltaRio.appContext.sendBroadcast(new Intent().setAction("action.logout.notify.rn"));
    }
}
