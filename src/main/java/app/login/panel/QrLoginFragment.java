/*
 * QR login page. loadQrCode requests a token; QrCodeCallback loads its image; QrImageLoadListener
 * then calls startQrRefresh, which creates the handler and schedules a refresh after 60 s and a
 * token check after 2 s. Each check's callback posts the next one until a success calls
 * startQrLogin, whose result goes to QrLoginListener. The handler field is the shared state: while
 * it is null no check or refresh is posted. cancelPendingRefresh clears it on stop, on reload, on
 * back-to-scan and on success.
 */
package app.login.panel;

import com.iqiyi.flag.R;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import account.ui.base.FragmentStackActivity;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.test.listener.AccountPageId;
import app.sync.PassportUiHandler;
import app.sync.ThemeConfig;
import app.device.util2.SessionHelper;
import passport.helper.PassportUtils;
import passport.login.core.LoginSession;
import passport.pingback.PassportPingback;
import psdk.v.OWV;
import psdk.widget.PDV;
import psdk.widget.PLL;
import psdk.widget.PRL;

public class QrLoginFragment extends BaseLoginActivity implements View.OnClickListener {

    /**
     * Token sent with the request in loadQrCode when inputToken is empty.
     */
    public String savedToken;

    /**
     * Null means no refresh or polling is scheduled; postCheck and scheduleQrCheck post nothing
     * while it is null.
     */
    public Handler handler;
    /**
     * True only after a failed token request or image load, which lets a tap on the image reload
     * the code.
     */
    public boolean loading;
    public TextView tipView;
    public TextView helpView;
    public TextView backToScanView;
    public OWV otherWayView; // 其他登录方式
    public PDV qrImageView;
    public ImageView refreshView;

    // 扫码成功布局
    public PLL scanSuccessView;
    public PRL scanView;

    public String inputToken;
    public boolean qrScanned = true; // 是否已展示二维码, true表示未展示
    /**
     * When true, getPageName returns "qr_login_ok" instead of the login source.
     */
    public boolean qrLoginOk = false; // 是否已完成扫码

    /**
     * True means the next P01006 reply sends the scan-success pingback. The back-to-scan action
     * sets it again.
     */
    public boolean showTip = true;
    /**
     * Decides whether startQrRefresh shows tipView as VISIBLE or INVISIBLE.
     */
    public boolean tipVisible = true;

    /**
     * LoginCheckCallback calls this after every error reply. Once cancelPendingRefresh has cleared
     * the handler it does nothing, which ends the polling.
     */
    public static void postCheck(QrLoginFragment self, String token) {
        if (self.handler != null) {
            self.handler.postDelayed(new DelayedLoginCheckRunnable(self, token), 2000L);
        }
    }

    public static void startQrRefresh(QrLoginFragment self, String token) {
        if (self.tipVisible) {
            self.tipView.setVisibility(View.VISIBLE);
        } else {
            self.tipView.setVisibility(View.INVISIBLE);
        }

        // Each shown code gets a new handler. loadQrCode has already cancelled and cleared the
        // previous one, so no earlier posts are left on it.
        self.handler = new Handler();
        if (self.handler != null) {
            // After 60 s, QrRefreshRunnable replaces the code, even if it was never scanned.
            self.handler.postDelayed(new QrRefreshRunnable(self), 60000L);
        }
        // The first token check runs 2 s after the image is shown.
        self.scheduleQrCheck(token);
    }

    public static void startQrLogin(QrLoginFragment host, String token) {
        // Shows a loading dialog before the login request. QrLoginListener hides it on success,
        // failure and cancel.
        host.activity.showLoading(host.activity.getString(R.string.psdk_loading_login));
        SessionHelper.sendRequest(token, true, "pqr", new QrLoginListener(host));
    }

    public static void hideRefreshAnimation(QrLoginFragment host) {
        host.refreshView.clearAnimation();
        host.refreshView.setVisibility(View.GONE);
    }

    @Override
    public String getPageName() {
        if (qrLoginOk) {
            return "qr_login_ok";
        }
        return LoginSession.LoginSessionHolder.instance.getLoginSource();
    }

    @Override
    public String getPageTag() {
        return "LoginByQRCodeUI";
    }

    public int getLoginMode() {
        return 0;
    }

    @Override
    public void onLoginFallback() {
        // An "actionid" extra of -2 leads to the UNDERLOGIN page; a missing extra counts as 1 and
        // takes the fingerprint-guide path.
        if (activity.getIntent().getIntExtra("actionid", 1) == -2) {
            activity.navigateToPage(AccountPageId.UNDERLOGIN.ordinal(), true, null);
        } else {
            PassportHelper.guideFingerAfterLogin(activity, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // otherWayView is set only under the "LoginByQRCodeUI" page tag, so it may be null.
        if (otherWayView != null) {
            otherWayView.release();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the polling and the refresh timer while the page is not visible. onResume loads a
        // fresh code unless the user is already logged in.
        cancelPendingRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!SessionHelper.isLoggedIn()) {
            loadQrCode();
        }
    }

    public final void loadQrCode() {
        // Cleared so that taps on the image are ignored while this request is in flight.
        loading = false;
        // Drops pending checks and the refresh, so none of them run against the old token after
        // the new code arrives.
        cancelPendingRefresh();

        refreshView.setVisibility(View.VISIBLE);

        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.psdk_phone_account_vcode_refresh_anim);
        refreshView.setAnimation(anim);
        refreshView.startAnimation(anim);

        qrImageView.setImageResource(R.drawable.psdk_qrlogin_bg);
        // The tip stays hidden until startQrRefresh runs for the new image.
        tipView.setVisibility(View.INVISIBLE);

        // Type and token are chosen in order. A non-empty inputToken "abc" gives type "1" and
        // token "abc". If the chosen token is empty or null, the result is always type "0" with
        // token "", even when login mode 2 had set type "1".
        String type = "0";
        String token = savedToken;
        if (getLoginMode() == 2) {
            type = "1";
        }

        if (!PassportUtils.isEmptyOrNull(inputToken)) {
            type = "1";
            token = inputToken;
        }

        if (PassportUtils.isEmptyOrNull(token)) {
            type = "0";
            token = "";
        }

        // The reply goes to QrCodeCallback, which loads the image or shows the error.
        core.app.vision.ar.util.PassportUtils.qrGenLoginToken2(type, token, new QrCodeCallback(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // 帮助提问
        if (id == R.id.tv_help) {
            PassportPingback.sendAltPingback("psprt_help", getPageName());
            PassportUiHandler handler = (PassportUiHandler) SessionHelper.getDataStore();
            handler.openCustomerService(activity);
        } else if (id == R.id.tv_back_to_scan) {
            PassportPingback.sendAltPingback("psprt_qragain", getPageName());
            // Returning to scan undoes the scan-success state: the page name, the pingback flag
            // and needSmsVerify are reset, and polling is stopped before a new code is requested.
            qrLoginOk = false;
            showTip = true;
            LoginSession.LoginSessionHolder.instance.needSmsVerify = false;
            cancelPendingRefresh();
            scanSuccessView.setVisibility(View.GONE);
            scanView.setVisibility(View.VISIBLE);
            loadQrCode(); // 重新拉取二维码
        }
    }

    @Override
    public int getLayoutId() {
        // Besides returning the layout, this records this page's tag as the session id in the
        // shared LoginSession.
        LoginSession.LoginSessionHolder.instance.setSessionId("LoginByQRCodeUI");
        return R.layout.psdk_login_qr;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set before initViews, which looks up every view through contentView.
        contentView = view;
        initViews();
        ((PassportUiHandler) SessionHelper.getDataStore()).actionRouter.onIntentReceived(activity.getIntent(), LoginSession.LoginSessionHolder.instance.getLoginSource());
        hideKeyboardAndReport();
    }

    public static boolean isLoading(QrLoginFragment host) {
        return host.loading;
    }

    /**
     * Returns the value it stored, so the caller can assign and test it in one expression.
     */
    public static boolean setLoading(QrLoginFragment host, boolean loading) {
        host.loading = loading;
        return loading;
    }

    public static void reloadQrCode(QrLoginFragment host) {
        host.loadQrCode();
    }

    public static boolean setQrLoginOk(QrLoginFragment host, boolean qrLoginOk) {
        host.qrLoginOk = qrLoginOk;
        return qrLoginOk;
    }

    public static PRL getScanView(QrLoginFragment host) {
        return host.scanView;
    }

    public static boolean setShowTip(QrLoginFragment host, boolean showTip) {
        host.showTip = showTip;
        return showTip;
    }

    public static PLL getScanSuccessView(QrLoginFragment host) {
        return host.scanSuccessView;
    }

    public static boolean setQrScanned(QrLoginFragment host, boolean qrScanned) {
        host.qrScanned = qrScanned;
        return qrScanned;
    }

    public static boolean isShowTip(QrLoginFragment host) {
        return host.showTip;
    }

    /**
     * These get…Activity accessors all return the same activity field. The success, failure,
     * result, timeout and network ones are used by QrLoginListener, and the callback and error
     * ones by QrCodeCallback.
     */
    public static FragmentStackActivity getSuccessActivity(QrLoginFragment host) {
        return host.activity;
    }

    public static FragmentStackActivity getFailureActivity(QrLoginFragment host) {
        return host.activity;
    }

    public static FragmentStackActivity getResultActivity(QrLoginFragment host) {
        return host.activity;
    }

    public static FragmentStackActivity getTimeoutActivity(QrLoginFragment host) {
        return host.activity;
    }

    public static FragmentStackActivity getNetworkActivity(QrLoginFragment host) {
        return host.activity;
    }

    public static boolean isQrScanned(QrLoginFragment host) {
        return host.qrScanned;
    }

    public static PDV getQrImageView(QrLoginFragment host) {
        return host.qrImageView;
    }

    public static FragmentStackActivity getCallbackActivity(QrLoginFragment host) {
        return host.activity;
    }

    public static FragmentStackActivity getErrorActivity(QrLoginFragment host) {
        return host.activity;
    }

    /**
     * Called by LoginCheckCallback on a successful check, so no more checks or refreshes run after
     * login starts.
     */
    public static void cancelRefreshOf(QrLoginFragment host) {
        host.cancelPendingRefresh();
    }

    public void initViews() {
        TextView protocolView = (TextView) contentView.findViewById(R.id.psdk_tv_protocol);
        PassportUtilsKt.setProtocolText(activity, protocolView);

        // 二维码和刷新图标
        qrImageView = (PDV) contentView.findViewById(R.id.iv_qrlogin);
        refreshView = (ImageView) contentView.findViewById(R.id.iv_qrlogin_refresh);
        tipView = (TextView) contentView.findViewById(R.id.tv_qrlogin_tip);

        // 扫码布局
        scanView = (PRL) contentView.findViewById(R.id.pr_qr);
        scanSuccessView = (PLL) contentView.findViewById(R.id.pl_qr_scan_success);

        // 返回
        backToScanView = (TextView) contentView.findViewById(R.id.tv_back_to_scan);
        // Clicks on it are handled by onClick's back-to-scan branch.
        backToScanView.setOnClickListener(this);

        // Tap-to-reload works only while loading is true; see QrImageClickListener.
        qrImageView.setOnClickListener(new QrImageClickListener(this));
        // The help view shows only when the config enables it. The other-way view and register link
        // are set up only for this page tag, so otherWayView can stay null otherwise.
        if ("LoginByQRCodeUI".equals(getPageTag())) {
            helpView = (TextView) contentView.findViewById(R.id.tv_help);
            helpView.setVisibility(((ThemeConfig) SessionHelper.getAccountCache()).isShowHelp() ? View.VISIBLE : View.GONE);
            helpView.setOnClickListener(this);

            otherWayView = (OWV) contentView.findViewById(R.id.other_way_view);
            otherWayView.setFragment(this);
            setupRegisterLink();
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending refresh and check. Setting the field to
     * null also stops a check whose reply is still on its way from posting again, because
     * postCheck tests for null.
     */
    public final void cancelPendingRefresh() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (otherWayView != null) {
            otherWayView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Does the same as postCheck; startQrRefresh uses it for the first check.
     */
    public final void scheduleQrCheck(String token) {
        if (handler != null) {
            handler.postDelayed(new DelayedLoginCheckRunnable(this, token), 2000L);
        }
    }
}
