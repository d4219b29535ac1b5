/*
 * Module callback that closes the settings activity when a user-info change leaves no logged-in
 * session. Both info arguments are ignored; only the current login state is checked.
 */
package account.settings;

import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import module.client.BaseModuleClient;

public class SessionFinishListener extends BaseModuleClient {
    public final SafetyPage settings;

    public SessionFinishListener(SafetyPage settings) {
        this.settings = settings;
    }

    @Override
    public void onResult(UserInfo2 oldInfo, UserInfo2 newInfo) {
        if (!SessionHelper.isLoggedIn()) {
            settings.activity.finish();
        }

    }
}
