/*
 * Runs a third-party SSO login from token to account choice. requestOpenId sends a start pingback
 * and starts SSO auth with this handler as the receiver. handleMessage treats what 123 as success,
 * with the access token in obj, and exchanges that token for an open ID through a signed HTTP
 * request answered by OpenIdCallback. LoginListener later stores a LoginManager in accountInfo
 * with this handler as its listener. onResult then shows the multi-account dialog and creates
 * accountFlow, which onError depends on. The activity is held only weakly.
 */
package passport.countdown;

import com.iqiyi.flag.R;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.account.query.AccountInfo;
import app.account.query.AccountInfoListener;
import app.account.query.SessionHandler;
import app.device.util2.SessionHelper;
import app.http.request.HttpRequest;
import app.passport.helper.ToastUtils;
import app.passport.test.listener.AccountPageId;
import app.sync.PassportUiHandler;
import account.ui.base.BaseAccountActivity;
import account.ui.base.FragmentStackActivity;
import passport.login.core.LoginSession;
import passport.multiaccount.MultiAccountDialog;
import passport.multiaccount.MultiAccountHandler;
import passport.pingback.PassportPingback;
import thirdparty.parser.OpenIdParser;

import java.lang.ref.WeakReference;

public class LoginHandler extends Handler implements AccountInfoListener {
    /**
     * Weak so that queued messages and pending callbacks don't keep the activity alive; get()
     * returns null once it is collected.
     */
    public WeakReference<BaseAccountActivity> activityRef;
    /**
     * LoginListener sets this to a LoginManager built with this handler; onResult passes it to the
     * dialog and to MultiAccountHandler.
     */
    public SessionHandler accountInfo;
    public final Long appId = 0L; // Xiaomi client id, to be filled in
    public MultiAccountHandler accountFlow;
    public MultiAccountDialog multiAccountFragment;

    public LoginHandler(BaseAccountActivity baseAccountActivity) {
        activityRef = new WeakReference(baseAccountActivity);
    }

    /**
     * Static entry that OpenIdCallback uses to send the failure pingback when no open ID came
     * back.
     */
    public static void logResult(LoginHandler loginHandler) {
        loginHandler.logFailure();
    }

    /**
     * Static entry that CancelClickListener uses, so cancelling the dialog takes the same path as
     * a failed login.
     */
    public static void goBack(LoginHandler loginHandler) {
        loginHandler.onLoginFailed();
    }

    /**
     * This handler is passed to startSsoAuth together with appId and the callback URL.
     */
    public void requestOpenId(final BaseAccountActivity activity) {
        PassportPingback.initLogin("", "pxiaomi");
        ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter
                .startSsoAuth(appId.longValue(), "http://passport.example/apis/thirdparty/callback.action", activity, this);
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 123: {
                BaseAccountActivity baseAccountActivity = activityRef.get();
                String accessToken = (String) message.obj; //token
                // No request is made if the activity is gone or the token is null or empty.
                if(baseAccountActivity != null && !TextUtils.isEmpty(accessToken)) {
                    // Null when the activity is not a FragmentStackActivity; LoginListener later
                    // navigates through this value as OpenIdCallback.loginPage.
                    FragmentStackActivity fragmentStackActivity = baseAccountActivity instanceof FragmentStackActivity ? (FragmentStackActivity) baseAccountActivity : null;
                    OpenIdParser openIdParser = new OpenIdParser();
                    baseAccountActivity.showLoading(baseAccountActivity.getString(R.string.psdk_loading_login));
                    HttpRequest httpRequest = HttpRequest.newRequest(String.class);
                    httpRequest.parser = openIdParser;
                    String appIdStr = Long.toString(appId.longValue());
                    // The query is agenttype=21, clientId and token in that order; for example,
                    // appId 0 and token abc give agenttype=21&clientId=0&token=abc.
                    StringBuilder buffer = new StringBuilder("https://open.account.xiaomi.com/user/openidV2?").append("agenttype=21&").append("clientId=").append(appIdStr).append("&");
                    buffer.append("token=").append(accessToken);
                    httpRequest.url = buffer.toString();
                    httpRequest.method = 0; //请求方式 get还是post
                    httpRequest.signed = true;
                    // The callback keeps the token for the later SSO login call, and keeps both
                    // activity views for hiding the loading indicator and for navigation.
                    httpRequest.callback = new OpenIdCallback(this, accessToken, baseAccountActivity, fragmentStackActivity);
                    SessionHelper.getNetworkExecutor().execute(httpRequest);
                }
                break;
            }
            // With no break, this case shows the toast and then runs on into default, so a failure
            // pingback is also sent.
            case 321: {
                ToastUtils.showToast(SessionHelper.getContext(), "登录授权失败");
            }
            // Any other what value only sends the failure pingback.
            default: {
                PassportPingback.sendLoginFailed("");
            }
        }
    }

    @Override
    public void onError(String errorCode, String errorMsg, String verifyToken) {
        // Depends on accountFlow, which is assigned only in onResult.
        accountFlow.handleSwitchResult(errorCode, errorMsg, verifyToken);
    }

    public final void onLoginFailed() {
        // An actionId of -2 keeps the activity open on the under-login page. Any other value
        // finishes it.
        if(LoginSession.LoginSessionHolder.instance.actionId == -2) {
            ((FragmentStackActivity) activityRef.get()).selectPage(AccountPageId.UNDERLOGIN.ordinal());
            return;
        }

        activityRef.get().finish();
    }

    @Override
    public void onResult(AccountInfo la) {
        activityRef.get().hideLoading();
        // A null or unsuccessful result takes the same path as cancelling the dialog.
        if(la == null || !la.success) {
            onLoginFailed();
            return;
        }

        multiAccountFragment = new MultiAccountDialog();
        // Cancelling the dialog returns through goBack to onLoginFailed.
        multiAccountFragment.cancelListener = new CancelClickListener(this);
        multiAccountFragment.controller = accountInfo;
        multiAccountFragment.accountInfo = la;
        android.support.v4.app.FragmentManager supportFragmentManager = activityRef.get().getSupportFragmentManager();
        // add the dialog fragment with the "multiAccount" tag and commit
        multiAccountFragment.show(supportFragmentManager, "multiAccount");
        // accountFlow is created only after the dialog has been shown; onError passes switch
        // results to it.
        accountFlow = new MultiAccountHandler(activityRef.get(), accountInfo, "");
    }

    public final void logFailure() {
        PassportPingback.sendLoginFailed("");
    }
}
