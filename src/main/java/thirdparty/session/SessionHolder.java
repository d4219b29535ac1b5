/*
 * Lazily creates one shared holder, and building it initializes the data store's service router.
 * getInstance is synchronized, so concurrent first calls build only one instance and initialize
 * the router once.
 */
package thirdparty.session;

import app.device.util2.SessionHelper;
import app.sync.PassportUiHandler;

public class SessionHolder {
    public static SessionHolder instance;

    public void onStatus(int status, int arg) {
    }

    public SessionHolder() {
        ((PassportUiHandler)SessionHelper.getDataStore()).serviceRouter.initialize();
    }

    public static synchronized SessionHolder getInstance() {
        if (null == instance) {
            instance = new SessionHolder();
        }

        return instance;
    }
}
