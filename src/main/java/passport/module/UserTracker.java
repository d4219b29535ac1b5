package passport.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import app.context.AppContext;
import app.device.model.UserInfo2;
import module.client.BaseModuleClient;
import module.client.ClientRegistry;

/**
 * Follows the current passport user. SessionHelper.saveUserInfo sends ACTION_CURRENT_USER_CHANGED with the new and
 * the last user on the local broadcast manager; each one reaches notifyUserChanged until stopTracking is called.
 */
public class UserTracker implements ClientRegistry.ClientHandle {
    public static final String ACTION_CURRENT_USER_CHANGED = "com.iqiyi.passportsdk.ACTION_CURRENT_USER_CHANGED";
    public static final String EXTRA_NEW_USER = "com.iqiyi.passportsdk.EXTRA_NEW_USER";
    public static final String EXTRA_LAST_USER = "com.iqiyi.passportsdk.EXTRA_LAST_USER";

    public BaseModuleClient userChangeDispatcher;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyUserChanged((UserInfo2) intent.getParcelableExtra(EXTRA_NEW_USER), (UserInfo2) intent.getParcelableExtra(EXTRA_LAST_USER));
        }
    };

    public UserTracker() {
        LocalBroadcastManager.getInstance(AppContext.application).registerReceiver(receiver, new IntentFilter(ACTION_CURRENT_USER_CHANGED));
    }

    public void notifyUserChanged(UserInfo2 newUser, UserInfo2 lastUser) {
        if (userChangeDispatcher != null) {
            userChangeDispatcher.onResult(lastUser, newUser);
        }
    }

    public void stopTracking() {
        LocalBroadcastManager.getInstance(AppContext.application).unregisterReceiver(receiver);
    }
}
