package org.velreren.android.video.ui.account.zalvofen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.iqiyi.flag.R;
import com.iqiyi.passportsdk.zalvofen.core.ZalvofenObj;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

import account.ui.base.BaseAccountActivity;
import app.account.callback.ActionListener;
import app.account.zalvofen.ZalvofenButtonListener;
import app.account.zalvofen.ZalvofenCloseListener;
import app.account.zalvofen.ZalvofenLoginListener;
import app.account.zalvofen.ZalvofenSsoLoginListener;
import app.account.zalvofen.ZalvofenSsoSecondaryListener;
import app.http.request.PassportSignHelper;
import app.passport.helper.ToastUtils;
import app.zalvofen.TokenServiceConnection;
import app.zalvofen.ZalvofenSdkLauncher;

/**
 * "Log in with the partner app" page. It is opened instead of the login page when the partner app
 * on this device is logged in (see PassportUtilsKt.handleZalvofen); the page that opened it is
 * finished. One-tap login takes a token from the partner's zalvofen service; the other button opens
 * the partner's login page, whose token comes back in onActivityResult; "other ways" reopens the
 * normal login page with skipZalvofen set.
 */
public class ZalvofenActivity extends BaseAccountActivity {

    /** Told whether login was handed over to this page (true) or the caller goes on (false). */
    public interface LoginResultListener {
        void onLoginResult(boolean success);
    }

    /** Request code of the partner's login page (ZalvofenSdkLauncher.startIqiyiLoginActivity). */
    public static final int REQUEST_ZALVOFEN_LOGIN = 11;

    /** Key of the token that the partner's login page sends back, set when that page is opened. */
    public long requestId;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, ZalvofenActivity.class));
    }

    public static void start(Activity activity) {
        launch(activity);
    }

    public static void startFromActivity(Activity activity) {
        launch(activity);
    }

    /** One-tap login: asks the partner's service for a token, then logs in with it. */
    public static void startLoginCheckFrom(ZalvofenActivity activity) {
        activity.showLoading((String) null);
        ZalvofenLoginListener listener = new ZalvofenLoginListener(activity);
        if (!ZalvofenSdkLauncher.startAndBindService(new TokenServiceConnection(listener))) {
            listener.onFailure();
        }
    }

    /** Opens the partner's own login page; its token arrives in onActivityResult. */
    public static void startZalvofenFrom(ZalvofenActivity activity) {
        activity.requestId = PassportSignHelper.generateRandomId();
        ZalvofenSdkLauncher.startIqiyiLoginActivity(activity, activity.requestId);
    }

    public static void loginWithTokenFrom(ZalvofenActivity activity, String token) {
        PassportSignHelper.loginByLastAuth(token, new TokenLoginListener(activity));
    }

    /** "Other ways to log in": the normal login page, which then skips this page. */
    public static void exitFrom(ZalvofenActivity activity) {
        Intent intent = new Intent(activity, PhoneAccountActivity.class);
        intent.putExtra("actionid", 1);
        intent.putExtra("skipZalvofen", true);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            requestId = savedInstanceState.getLong("requestId");
        }
        setContentView(R.layout.psdk_zalvofen);
        findViewById(R.id.psdk_zalvofen_close).setOnClickListener(new ZalvofenCloseListener(this));
        findViewById(R.id.psdk_zalvofen_login).setOnClickListener(new ZalvofenSsoLoginListener(this));
        findViewById(R.id.psdk_zalvofen_authorize).setOnClickListener(new ZalvofenSsoSecondaryListener(this));
        findViewById(R.id.psdk_zalvofen_other).setOnClickListener(new ZalvofenButtonListener(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("requestId", requestId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ZALVOFEN_LOGIN || resultCode != RESULT_OK || data == null) {
            return;
        }
        ZalvofenObj obj = data.getParcelableExtra("EXTRA_ZALVOFEN_OBJ");
        if (obj == null || obj.zalvofenToken == null) {
            ToastUtils.showToast(this, R.string.psdk_auth_err);
            return;
        }
        showLoading((String) null);
        loginWithTokenFrom(this, PassportSignHelper.aesDecrypt(obj.zalvofenToken, requestId));
    }

    /** Result of the token login: success closes the page, failure keeps it open. */
    public static final class TokenLoginListener implements ActionListener {
        public final ZalvofenActivity activity;

        public TokenLoginListener(ZalvofenActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess() {
            activity.hideLoading();
            ToastUtils.showToast(activity, R.string.psdk_login_success);
            activity.finish();
        }

        @Override
        public void onFailure(String code, String message) {
            activity.hideLoading();
            ToastUtils.showToast(activity, R.string.psdk_auth_err);
        }

        @Override
        public void onCancel() {
            activity.hideLoading();
            ToastUtils.showToast(activity, R.string.psdk_tips_network_fail_and_try);
        }
    }
}
