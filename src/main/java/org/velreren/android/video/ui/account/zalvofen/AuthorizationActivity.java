package org.velreren.android.video.ui.account.zalvofen;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.iqiyi.flag.R;

import account.ui.base.BaseAccountActivity;
import app.account.zalvofen.AuthorizationAuthListener;
import app.account.zalvofen.AuthorizationButtonListener;
import app.account.zalvofen.AuthorizationCallback;
import app.account.callback.ActionListener;
import app.device.util2.SessionHelper;
import app.http.request.PassportSignHelper;
import passport.helper.LogUtil;
import passport.login.core.LoginCall;

/**
 * Asks the logged-in user to let someone else use the account (LoginActivityHandler opens it with
 * the LoginCall under INTENT_LOGINCALL). Type 3: an app on this device asked for a login hand-off
 * (LoginUISession): "authorize" fetches a one-time token and sends it to that app
 * (AuthorizationAuthListener); cancel sends it none. Type 1: a web page (cburl) asked for the login:
 * "authorize" answers RESULT_OK and the caller opens the page in the app's web view.
 */
public class AuthorizationActivity extends BaseAccountActivity {

    public LoginCall loginCall;

    /** Cancel: the asking app is answered without a token, a web caller gets no RESULT_OK. */
    public static void reportAndFinish(AuthorizationActivity activity) {
        if (activity.loginCall != null && activity.loginCall.type == 3) {
            PassportSignHelper.sendZalvofenToken(activity, null);
        }
        activity.finish();
    }

    /** Logs in with a one-time token (opt_login, as ZalvofenActivity) and reports to AuthorizationCallback. */
    public static void loginWithTokenFrom(AuthorizationActivity activity, String token) {
        final AuthorizationCallback callback = new AuthorizationCallback(activity);
        PassportSignHelper.loginByLastAuth(token, new ActionListener() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(String code, String message) {
                callback.onFail(message);
            }

            @Override
            public void onCancel() {
                callback.onFail(null);
            }
        });
    }

    /** The page is about to close with an authorization granted. */
    public static void sendWillCloseFrom(AuthorizationActivity activity) {
        LogUtil.log("AuthorizationActivity", "authorized, closing: " + (activity.loginCall == null ? -1 : activity.loginCall.type));
    }

    /** "Authorize": type 3 fetches the token for the asking app, type 1 grants the web page. */
    public static void authorize(AuthorizationActivity activity) {
        if (activity.loginCall.type == 3) {
            activity.showLoading((String) null);
            PassportSignHelper.fetchZalvofenToken(new AuthorizationAuthListener(activity));
        } else {
            new AuthorizationCallback(activity).onSuccess(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginCall = getIntent().getParcelableExtra("INTENT_LOGINCALL");
        if (loginCall == null || !SessionHelper.isLoggedIn()) {
            finish();
            return;
        }
        setContentView(R.layout.psdk_authorization);
        ((TextView) findViewById(R.id.psdk_authorization_target)).setText(getTargetName());
        findViewById(R.id.psdk_authorization_ok).setOnClickListener(v -> authorize(this));
        findViewById(R.id.psdk_authorization_cancel).setOnClickListener(new AuthorizationButtonListener(this));
    }

    @Override
    public void onBackPressed() {
        reportAndFinish(this);
    }

    /** The asking app's label (type 3) or the web page's host (type 1). */
    String getTargetName() {
        String value = loginCall.value == null ? "" : loginCall.value;
        if (loginCall.type == 3) {
            try {
                PackageManager pm = getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(value, 0);
                return String.valueOf(pm.getApplicationLabel(info));
            } catch (PackageManager.NameNotFoundException e) {
                return value;
            }
        }
        String host = Uri.parse(value).getHost();
        return host == null ? value : host;
    }
}
