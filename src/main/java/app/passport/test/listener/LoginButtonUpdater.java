/*
 * Forwards user-info results to the test activity, handing only the new info to the activity's
 * login button update.
 */
package app.passport.test.listener;

import module.client.BaseModuleClient;
import org.velreren.android.video.ui.account.PassportTestActivity;
import app.device.model.UserInfo2;

public class LoginButtonUpdater extends BaseModuleClient {

    private final PassportTestActivity activity;

    public LoginButtonUpdater(PassportTestActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void onResult(UserInfo2 info, UserInfo2 oldInfo) {
        activity.updateLoginButton(info);
    }
}
