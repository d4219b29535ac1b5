package app.device.util2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import app.device.model.UserInfo2;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Saving the signed-in user again, unchanged, tells nobody of a new user, also when it has no record of some VIP kind. */
@RunWith(RobolectricTestRunner.class)
public class UserSaveChangeTest {
    static UserInfo2 user() {
        UserInfo2 user = new UserInfo2();
        user.userStatus = UserInfo2.UserStatus.LOGIN;
        user.loginResponse = new UserInfo2.LoginResponse();
        user.loginResponse.uid = "10086";
        user.loginResponse.cookieQencry = "cookie-10086";
        user.loginResponse.vip = new UserInfo2.Vip();
        return user;
    }

    @Test
    public void savingTheSameUserAgainIsNoChange() {
        List<String> changes = new ArrayList<>();
        LocalBroadcastManager.getInstance(SessionHelper.getContext()).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) { changes.add(intent.getAction()); }
        }, new IntentFilter("com.iqiyi.passportsdk.ACTION_CURRENT_USER_CHANGED"));
        SessionHelper.saveUserInfo(user(), false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes.size());

        SessionHelper.saveUserInfo(user(), false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes.size());
    }
}
