/*
 * Runs the QR code login page. On each resume, refreshQrCode shows a placeholder and requests a
 * new login token through QrCodeCallback, and loadQrImage displays the image for a key. Once the
 * image is shown, a handler replaces the code after 60 seconds and checks the token every 2
 * seconds until a check succeeds. The single handler field is the shared state: cancelTimeout
 * removes every posted task and nulls the field, and the posting helpers skip when it is null, so
 * cancelling stops both the refresh and the polling. Static accessors let this package's listener
 * and task classes read and change the page's views and flags.
 */
package app.login.qr;

import app.login.prefetch.PassportHelper;
import com.iqiyi.flag.R;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.pui.lite.LiteOwvView;

import passport.pingback.PassportPingback;
import passport.helper.PassportUtils;
import app.device.util2.SessionHelper;
import app.sync.PassportUiHandler;
import passport.login.core.LoginSession;
import app.passport.helper.PassportUtilsKt;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.basecore.widget.QiyiDraweeView;
import psdk.widget.PDV;
import psdk.widget.PLL;
import psdk.widget.PRL;

public class QrLoginUI extends LoginPageBase implements View.OnClickListener
{
    public PDV qrImageView;
    public ImageView refreshView;
    public TextView tipView;
    public PLL successView;
    public PRL progressView;
    public View rootView;
    /**
     * Carries the refresh and polling tasks. It is null when no cycle is running, because
     * cancelTimeout clears it and showQrTip makes a new one.
     */
    public Handler handler;
    /**
     * Guards the one-time pingback that AccountCheckCallback sends for its special error. The
     * back-to-scan button resets it to true.
     */
    public boolean retryEnabled = true;
    /**
     * While true, the next shown QR image sends the "psprt_qrcode" pingback, after which
     * QrImageListener clears it.
     */
    public boolean qrEnabled = true;
    /**
     * Account used for the token request when presetAccount is empty or null.
     */
    public String cachedAccount;
    /**
     * Set when the QR image fails to load, and cleared at the start of each refresh.
     */
    public boolean qrPending;
    /**
     * When non-empty, takes priority over cachedAccount and switches the request flag to "1".
     */
    public String presetAccount;

    /**
     * Posts the refresh task 60 000 ms out and the first token check 2 000 ms out, both on a fresh
     * handler. A shown code is therefore replaced after one minute unless cancelTimeout runs
     * first.
     */
    public static void showQrTip(QrLoginUI owner, String key)
    {
        owner.tipView.setVisibility(View.VISIBLE);
        owner.handler = new Handler();
        Handler h = owner.handler;
        if (h != null)
        {
            h.postDelayed(new QrRefreshTask(owner), 60000L);
        }
        owner.scheduleAccountCheck(key);
    }

    /**
     * Shows the loading text, then sends the scanned token with the "pqr" argument through the
     * session helper. QrLoginListener receives the reply.
     */
    public static void loginByToken(QrLoginUI owner, String token)
    {
        LiteAccountActivity host = owner.activity;
        host.showLoading(host.getString(R.string.psdk_loading_login));
        SessionHelper.sendRequest(token, true, "pqr", new QrLoginListener(owner));
    }

    /**
     * Used by AccountCheckCallback to keep polling after an error. Once the handler is cleared it
     * posts nothing, which ends the loop.
     */
    public static void scheduleAccountCheckFor(QrLoginUI owner, String key)
    {
        Handler h = owner.handler;
        if (h != null)
        {
            h.postDelayed(new QrAccountRetryTask(owner, key), 2000L);
        }
    }

    /**
     * Builds the QR image URL from the key with the fixed arguments "220" and 0. It loads the URL
     * with a QrImageListener bound to the same key, so later polling checks that key.
     */
    public static void loadQrImage(QrLoginUI owner, String key)
    {
        QiyiDraweeView view = owner.qrImageView;
        owner.getLayoutResId();
        view.loadImage(PassportUtils.buildQrLoginUrl("220", key, 0), new QrImageListener(owner, key));
    }

    /**
     * Clears the animation before hiding the view so the spin does not keep running while the view
     * is gone.
     */
    public static void hideQrRefresh(QrLoginUI owner)
    {
        owner.refreshView.clearAnimation();
        owner.refreshView.setVisibility(View.GONE);
    }

    /**
     * Resets the page for a new code. It clears the pending flag, cancels the running timers,
     * spins the refresh view over the placeholder image, hides the tip and requests a new login
     * token.
     */
    public final void refreshQrCode()
    {
        qrPending = false;
        cancelTimeout();
        refreshView.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.psdk_phone_account_vcode_refresh_anim);
        refreshView.setAnimation(anim);
        refreshView.startAnimation(anim);
        qrImageView.setImageResource(R.drawable.psdk_qrlogin_bg);
        tipView.setVisibility(View.INVISIBLE);
        String account = cachedAccount;
        String flag = "0";
        // Chooses the account and flag for the request. For example, presetAccount "x" gives flag
        // "1" with "x". An empty presetAccount with cachedAccount "y" gives flag "0" with "y".
        // When both are empty or null, the result is flag "0" with an empty account.
        if (!PassportUtils.isEmptyOrNull(presetAccount))
        {
            account = presetAccount;
            flag = "1";
        }
        if (PassportUtils.isEmptyOrNull(account))
        {
            account = "";
            flag = "0";
        }
        // The reply goes to a QrCodeCallback bound to this page.
        core.app.vision.ar.util.PassportUtils.qrGenLoginToken2(flag, account, new QrCodeCallback(this));
    }

    public final String getPageName()
    {
        return "LoginByQRCodeUI";
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Each resume starts a new code and a new timer cycle.
        refreshQrCode();
    }

    @Override
    public void onPause()
    {
        // Pausing stops the refresh and the polling. onResume starts over with a fresh code.
        super.onPause();
        cancelTimeout();
    }

    public int getLayoutResId()
    {
        return 0;
    }

    @Override
    @NonNull
    public View createView(Bundle savedInstanceState)
    {
        // Inflates the layout and binds the QR views. It wires the back-to-scan text to this
        // page's onClick, the QR image to QrCodeChangeListener, the left link to SMS login and the
        // middle link to password login.
        rootView = View.inflate(activity, R.layout.psdk_lite_qr, null);
        TextView protocolTv2 = (TextView) rootView.findViewById(R.id.psdk_tv_protocol);
        PassportUtilsKt.setProtocolText(activity, protocolTv2);
        qrImageView = (PDV) rootView.findViewById(R.id.iv_qrlogin);
        refreshView = (ImageView) rootView.findViewById(R.id.iv_qrlogin_refresh);
        tipView = (TextView) rootView.findViewById(R.id.tv_qrlogin_tip);
        progressView = (PRL) rootView.findViewById(R.id.pr_qr);
        successView = (PLL) rootView.findViewById(R.id.pl_qr_scan_success);
        ((TextView) rootView.findViewById(R.id.tv_back_to_scan)).setOnClickListener(this);
        qrImageView.setOnClickListener(new QrCodeChangeListener(this));
        TextView otherLoginLeftTv = (TextView) rootView.findViewById(R.id.psdk_change_left_tv);
        otherLoginLeftTv.setText(getString(R.string.psdk_login_by_sms_no_pwd));
        otherLoginLeftTv.setOnClickListener(new ReloginClickListener(this));
        TextView otherLoginMiddleTv = (TextView) rootView.findViewById(R.id.psdk_change_middle_tv);
        rootView.findViewById(R.id.psdk_change_middle_line).setVisibility(View.VISIBLE);
        otherLoginMiddleTv.setVisibility(View.VISIBLE);
        otherLoginMiddleTv.setText(getString(R.string.psdk_login_by_pwd));
        otherLoginMiddleTv.setOnClickListener(new PhonePwdLoginClickListener(this));
        // The right-hand mobile-login link and its divider stay hidden unless mobile login is
        // available.
        if (PassportHelper.checkMobileLoginAvailable(activity))
        {
            TextView loginByMobileTv = (TextView) rootView.findViewById(R.id.psdk_change_right_tv);
            loginByMobileTv.setVisibility(View.VISIBLE);
            loginByMobileTv.setText(getString(R.string.psdk_login_by_mobile));
            rootView.findViewById(R.id.psdk_change_right_line).setVisibility(View.VISIBLE);
            loginByMobileTv.setOnClickListener(new ThirdPartyLoginClickListener(this));
        }
        LiteOwvView owvView = (LiteOwvView) rootView.findViewById(R.id.other_lite_way_view);
        owvView.setup(this, loginContext, 3, "");
        return rootView;
    }

    @Override
    public void onClick(View view)
    {
        // Handles the help link and the back-to-scan button, and ignores any other id.
        // Back-to-scan re-arms the one-time pingback, clears the SMS-verify flag set by
        // AccountCheckCallback, cancels the timers and restores the progress view before starting
        // a new code.
        int id = view.getId();
        if (id == R.id.tv_help)
        {
            PassportPingback.sendAltPingback("psprt_help", "");
            ((PassportUiHandler) SessionHelper.getDataStore()).openCustomerService(activity);
        } else if (id == R.id.tv_back_to_scan)
        {
            PassportPingback.sendAltPingback("psprt_qragain", "");
            retryEnabled = true;
            LoginSession.LoginSessionHolder.instance.needSmsVerify = false;
            cancelTimeout();
            successView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            refreshQrCode();
        }
    }

    public static boolean isQrPending(QrLoginUI owner)
    {
        return owner.qrPending;
    }

    /**
     * The setters here return the value they store, so a call can be used as an expression.
     */
    public static boolean setQrPending(QrLoginUI owner, boolean pending)
    {
        owner.qrPending = pending;
        return pending;
    }

    public static String getAccountKey(QrLoginUI owner)
    {
        return owner.getAccountKeyEmpty();
    }

    public static void requestAccountCheck(QrLoginUI owner, String key)
    {
        owner.sendAccountRequest(key);
    }

    public static boolean setQrEnabled(QrLoginUI owner, boolean enabled)
    {
        owner.qrEnabled = enabled;
        return enabled;
    }

    /**
     * This and every other activity getter in this class return the same activity field.
     */
    public static LiteAccountActivity getHostActivity(QrLoginUI owner)
    {
        return owner.activity;
    }

    // Returns the flag unchanged; nothing is stored.
    public static boolean returnFlag(QrLoginUI owner, boolean flag)
    {
        return flag;
    }

    public static boolean isQrEnabled(QrLoginUI owner)
    {
        return owner.qrEnabled;
    }

    public static boolean setRetryEnabled(QrLoginUI owner, boolean enabled)
    {
        owner.retryEnabled = enabled;
        return enabled;
    }

    public static void stopTimeout(QrLoginUI owner)
    {
        owner.cancelTimeout();
    }

    public static PRL getProgressView(QrLoginUI owner)
    {
        return owner.progressView;
    }

    public static PLL getSuccessView(QrLoginUI owner)
    {
        return owner.successView;
    }

    public static boolean isRetryEnabled(QrLoginUI owner)
    {
        return owner.retryEnabled;
    }

    public static void refreshQrCodeStatic(QrLoginUI owner)
    {
        owner.refreshQrCode();
    }

    public static String getPageNameOf(QrLoginUI owner)
    {
        return owner.getPageName();
    }

    public static LiteAccountActivity getLoginActivity(QrLoginUI owner)
    {
        return owner.activity;
    }

    public static LiteAccountActivity getPageActivity(QrLoginUI owner)
    {
        return owner.activity;
    }

    public static LiteAccountActivity getOwnerActivity(QrLoginUI owner)
    {
        return owner.activity;
    }

    public static LiteAccountActivity getAttachedActivity(QrLoginUI owner)
    {
        return owner.activity;
    }

    public static LiteAccountActivity getCurrentActivity(QrLoginUI owner)
    {
        return owner.activity;
    }

    public static LiteAccountActivity getAccountActivity(QrLoginUI owner)
    {
        return owner.activity;
    }

    public static LiteAccountActivity getContainerActivity(QrLoginUI owner)
    {
        return owner.activity;
    }

    public static LiteAccountActivity getParentActivity(QrLoginUI owner)
    {
        return owner.activity;
    }

    public static PDV getQrImageView(QrLoginUI owner)
    {
        return owner.qrImageView;
    }

    public static LiteAccountActivity getUiActivity(QrLoginUI owner)
    {
        return owner.activity;
    }

    @Override
    public void onBackPressed()
    {
        finishActivity();
    }

    /**
     * Returns an empty string, which the QR pingbacks use as their tag.
     */
    public final String getAccountKeyEmpty()
    {
        return "";
    }

    /**
     * Removes every pending refresh and polling task and drops the handler, so later schedule
     * calls post nothing until showQrTip creates a new one. A second call sees null and does
     * nothing.
     */
    public final void cancelTimeout()
    {
        Handler h = handler;
        if (h != null)
        {
            h.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Checks the QR login token for this key. The reply goes to an AccountCheckCallback for the
     * same key, which either logs in or schedules the next check.
     */
    public final void sendAccountRequest(String key)
    {
        core.app.vision.ar.util.PassportUtils.checkQrLoginToken(key, new AccountCheckCallback(this, key));
    }

    /**
     * Posts the next check 2 000 ms out. After cancelTimeout the handler is null, so nothing is
     * posted.
     */
    public final void scheduleAccountCheck(String key)
    {
        Handler h = handler;
        if (h != null)
        {
            h.postDelayed(new QrAccountRetryTask(this, key), 2000L);
        }
    }
}
