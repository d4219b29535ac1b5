/*
 * On logout success, finishes the settings activity and stores redirect "wd_settings" and action
 * "settings_logout" on the shared LoginSession instance. It then sends a PooledParcelable obtained
 * with 201 through the given ICommunication. Only onSuccess is overridden here.
 */
package account.settings;

import passport.login.core.LoginSession;
import app.device.model.PooledParcelable;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;

public class LogoutSuccessCallback extends Callback<Object> {
    public final SafetyPage settings;
    public final ICommunication communication;

    @Override
    public void onSuccess(Object o) {
        settings.activity.finish();
        LoginSession.LoginSessionHolder.instance.setRedirect("wd_settings");
        LoginSession.LoginSessionHolder.instance.setAction("settings_logout");
        communication.sendDataToModule(PooledParcelable.obtain(201));
    }

    public LogoutSuccessCallback(SafetyPage settings,
                           ICommunication communication) {
        this.settings = settings;
        this.communication = communication;
    }
}
