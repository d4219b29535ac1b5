/*
 * Account test screen that shows a grid of menu entries and a login button. The button's label and
 * click handler follow the current login state. onCreate draws the button from the cached user
 * info, then asks SessionHelper to refresh it through ReloginListener, requests a fingerprint and
 * starts a silent login. The LoginButtonUpdater created there is kept in mPresenter and
 * unregistered in onDestroy.
 */
package org.velreren.android.video.ui.account;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;

import app.zalvofen.ZalvofenSdkLauncher;
import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import passport.helper.PassportUtils;

import app.passport.test.listener.LoginButtonUpdater;
import app.passport.test.listener.ShareClickListener;
import app.passport.test.listener.MenuItemClickListener;
import app.passport.test.listener.LoginClickListener;
import app.passport.test.listener.ReloginListener;
import app.passport.test.listener.ReloginNoopListener;
import module.client.BaseModuleClient;
import passport.pingback.PassportPingback;

public class PassportTestActivity extends Activity {
    public BaseModuleClient mPresenter;
    public GridView mGvMain;
    public Button mBtLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PassportUtils.fixTranslucentOrientation(this);
        setContentView(R.layout.psdk_activity_test_passport);
        mBtLogin   = (Button) findViewById(R.id.bt_login);
        mGvMain    = (GridView) findViewById(R.id.gv_main);
        // The index of each entry here is the position the grid's item click listener receives.
        String[] _strings = {"换肤",
                "账号与安全页",
                "最近的passport接口log",
                "wiki",
                "退登"};

        mGvMain.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, _strings));
        mGvMain.setOnItemClickListener(new MenuItemClickListener(this));

        mPresenter = new LoginButtonUpdater(this);
        // Shows the login state right away, before the refresh listener from the next line has
        // run.
        updateLoginButton(SessionHelper.getCurrentUserInfo());
        SessionHelper.refreshUserInfo(new ReloginListener(this));

        PassportPingback.requestFingerprint();

        ZalvofenSdkLauncher.silentLogin(null, true, null);
    }

    /**
     * Gives the listener classes, which receive this activity, a plain Activity reference.
     */
    public final Activity getActivity() {
        return this;
    }

    /**
     * The branch is chosen by SessionHelper.isLoggedIn, not by userInfo, which is only handed on
     * in the logged-in case.
     */
    public final void updateLoginButton(UserInfo2 userInfo) {
        if (SessionHelper.isLoggedIn()) {
            mBtLogin.setText("查看用户信息");
            mBtLogin.setOnClickListener(new ShareClickListener(this, userInfo));
        } else {
            mBtLogin.setText("未登录");
            mBtLogin.setOnClickListener(new LoginClickListener(this));
        }
    }

    public final void fetchUserInfo() {
        // Sends the stored authcookie with a listener built on this activity.
        SessionHelper.sendQuery(SessionHelper.getAuthcookie(), new ReloginNoopListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the LoginButtonUpdater created in onCreate.
        mPresenter.unregister();
    }
}
