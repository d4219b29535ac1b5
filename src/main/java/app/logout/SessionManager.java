/*
 * Singleton holding one PayConfig; refreshStore asks the PassportUiHandler data store's
 * serviceRouter to refresh, then returns that same PayConfig.
 */
package app.logout;

import app.device.util2.SessionHelper;
import app.sync.PassportUiHandler;
import settings.PayConfig;

public class SessionManager {


    public PayConfig store = new PayConfig();


    public final static SessionManager INSTANCE = new SessionManager();

    public PayConfig refreshStore() {
        ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.refresh();
        return store;
    }

}
