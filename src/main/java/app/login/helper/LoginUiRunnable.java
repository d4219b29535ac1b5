package app.login.helper;

import android.app.Activity;

import app.device.util2.SessionHelper;
import app.sync.PassportUiHandler;

/**
 * Forwards activity and phone to the data store's open with value 2. The data
 * store must be a PassportUiHandler.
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
        ((PassportUiHandler) SessionHelper.getDataStore()).open(activity, phone, 2);
    }

}
