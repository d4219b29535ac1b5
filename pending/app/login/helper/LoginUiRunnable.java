package app.login.helper;

import android.app.Activity;

import app.device.util2.SessionHelper;
import app.passport.host.module.bridge.DataStoreImpl;

/**
 * Forwards activity and phone to the data store's onActivityResult with request value 2. The data
 * store must be a DataStoreImpl.
 */
public class LoginUiRunnable implements Runnable {

    public LoginUiRunnable(final LoginTypeOuterHelper helper, final Activity activity, final String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    public final Activity activity;
    public final String phone;

    @Override
    public void run() {
        ((DataStoreImpl) SessionHelper.getDataStore()).onActivityResult(activity, phone, 2);
    }

}
