/*
 * Shows a one-tap relogin screen for the last account. The session ticket is shown as the account
 * name, and the submit button hands off to loginContext as
 * OneKeyLoginPresenter.loginByLastAccount. A change-account link opens SMS login and removes this
 * page, while back cancels and closes the activity; both report status "A7" with the session
 * request code. Building the view also sets the session's loginAttempts to 2 and refreshes the
 * data store's serviceRouter.
 */
package app.login.qr;

import com.iqiyi.flag.R;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import app.sync.PassportUiHandler;
import app.device.util2.SessionHelper;
import app.http.request.PassportSignHelper;
import app.passport.helper.PassportHelper;
import app.account.login.callback.OneKeyLoginPresenter;
import lite.sms.verify.SmsLoginFragment;
import passport.login.core.LoginSession;
import passport.pingback.PassportPingback;
import thirdparty.finger.FingerLoginHelper;

public class MobileReloginPage extends LoginPageBase implements View.OnClickListener {
    public View rootView;
    public TextView accountNameView;
    public TextView protocolView;

    /**
     * Shows a new instance in the given activity under the tag LiteMobileLoginUI.
     */
    public static void launch(LiteAccountActivity activity) {
        new MobileReloginPage().showFragment(activity, "LiteMobileLoginUI");
    }

    @Override
    public int getPageAction() {
        return 4;
    }

    @Override
    public void onBackPressed() {
        // Back sends a cancel pingback and quick-login click 1 (submit sends 0), closes the
        // activity, then reports A7 with the request code.
        PassportPingback.sendLoginCancel("pssdkhf-oc");
        PassportSignHelper.reportQuickLoginClick(1);
        finishActivity();
        PassportSignHelper.reportStatus(String.valueOf(LoginSession.LoginSessionHolder.instance.requestCode), "A7");

    }

    @NonNull
    @Override
    public View createView(Bundle savedInstanceState) {
        rootView = View.inflate(activity, R.layout.psdk_lite_login_mobile, null);
        PassportHelper.applyThemeRecursive(rootView);
        TextView changeView = rootView.findViewById(R.id.psdk_change_left_tv);
        // This listener is replaced a few lines below by ChangeAccountListener, so clicks on this
        // view reach onChangeAccountClick, not onClick.
        changeView.setOnClickListener(this);
        FingerLoginHelper.tryFingerLogin();
        changeView.setText(getString(R.string.psdk_change_account));
        changeView.setOnClickListener(new ChangeAccountListener(this));
        accountNameView = rootView.findViewById(R.id.tv_relogin_name);
        TextView loginView = rootView.findViewById(R.id.tv_submit);
        protocolView = rootView.findViewById(R.id.psdk_tv_protocol);
        loginView.setOnClickListener(this);
        loginView.setEnabled(true);
        // The name shown is the session's ticket value.
        accountNameView.setText(LoginSession.LoginSessionHolder.instance.ticket);
        app.login.prefetch.PassportHelper.showProtocolText(activity, protocolView);
        // Set to 2 each time the view is built.
        LoginSession.LoginSessionHolder.instance.loginAttempts = 2;
        PassportPingback.sendEmbedSimpleAltPingback("pssdkhf-oc");
        LoginSession session = LoginSession.LoginSessionHolder.instance;
        int requestCode = session.requestCode;
        String cookie = session.accessCode;
        // The operator module is refreshed here, as loginByLastAccount does before it authorises
        // with these requestCode and access code values. (The decompiled source lost the rest of this
        // method, which ended in 'throw null'; no call that takes these values is known.)
        ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.refresh();
        return rootView;
    }

    public void onChangeAccountClick() {
        PassportPingback.sendEmbedAltPingbackWithBlock("pssdkhf-oc-sw", "Passport", "pssdkhf-oc");
        PassportSignHelper.reportStatus(String.valueOf(LoginSession.LoginSessionHolder.instance.requestCode), "A7");
        // SMS login is launched before this fragment is removed.
        SmsLoginFragment.launch(activity);
        removeFragment();
    }

    @Override
    public void onClick(View view) {
        // Only the submit button reaches here; the change text has its own listener.
        if (view.getId() == R.id.tv_submit) {
            PassportPingback.sendEmbedAltPingbackWithBlock("pssdkhf-oc-btn", "Passport", "pssdkhf-oc");
            PassportSignHelper.reportQuickLoginClick(0);
            ((OneKeyLoginPresenter) loginContext).loginByLastAccount(activity);
        }
    }
}
