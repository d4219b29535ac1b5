/*
 * Shows a horizontal row of alternative login entries on the lite account screen and routes a tap
 * on one of them to the matching login flow. The constructors build an empty RecyclerView bound to
 * the loginTypes list. setup must then fill that list from SDK availability and service-router
 * switches, drop one entry by its int argument, and create the OWV helper. Taps come back through
 * onItemSelected, which logs a pingback and then either hands off to loginNavigator or owvHelper
 * for third-party sign-in, or opens another page and removes the current loginUi fragment. The
 * hosting Context must be a LiteAccountActivity.
 */
package com.iqiyi.pui.lite;

import com.iqiyi.flag.R;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import app.account.lite.ItemSpacingDecoration;
import app.account.lite.LoginTypeAdapter;
import app.account.login.callback.OneKeyLoginPresenter;
import app.zalvofen.ZalvofenSdkLauncher;
import app.login.qr.EmailPwdLoginPage;
import app.login.qr.LitePhonePwdLoginPage;
import app.login.qr.QrLoginUI;
import app.logout.SessionManager;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.StringUtils;
import app.passport.helper.ToastUtils;
import lite.sms.verify.BaseLiteFragment;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;
import passport.thirdparty.webview.SafeCallbackMarker;
import psdk.v.OWV;
import settings.PayConfig;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class LiteOwvView extends LinearLayout implements LoginTypeAdapter.OnItemSelectedListener {



    /**
     * The adapter is built over this list while it is still empty; setup fills it and ends with
     * notifyDataSetChanged so the row shows the entries.
     */
    public List<String> loginTypes = new ArrayList<String>(5);
    public LoginTypeAdapter owvAdapter;

    public String sourceTag;
    /**
     * Created at the end of setup; loginWechat calls it.
     */
    public OWV owvHelper;
    public LiteAccountActivity activity;

    public SafeCallbackMarker loginNavigator;  //提供登录能力
    /**
     * Set by setup; the email, phone-password and QR branches call removeFragment on it.
     */
    public BaseLiteFragment loginUi;

    /**
     * Passes null attributes to the two-argument constructor, which still runs setupView.
     */
    public LiteOwvView(Context context) {
        this(context, null);
    }

    public LiteOwvView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public LiteOwvView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, hence the RequiresApi
     * guard.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LiteOwvView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupView(context);
    }

    public final void setupView(Context context) {
        setOrientation(HORIZONTAL);

        // This cast throws ClassCastException if the view is created with any other context, such
        // as a wrapper around the activity.
        activity = (LiteAccountActivity)context;

        RecyclerView rvLoginTypes = new RecyclerView(context, null, 0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, overriding the VERTICAL passed to the
        // constructor, so the entries lie side by side.
        layoutManager.setOrientation(0);

        rvLoginTypes.setLayoutManager(layoutManager);
        rvLoginTypes.addItemDecoration(new ItemSpacingDecoration());

        owvAdapter = new LoginTypeAdapter(activity, loginTypes,this);
        rvLoginTypes.setAdapter(owvAdapter);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Centers the wrap-content list inside this row.
        layoutParams.gravity = Gravity.CENTER;

        this.addView(rvLoginTypes, layoutParams);
    }


    public void setup(BaseLiteFragment loginUi, SafeCallbackMarker loginNavigator, String liteTag) {
        setup(loginUi,loginNavigator, 0, liteTag);
    }

    /**
     * Builds the list in a fixed order: the IQIYI entry if that SDK is available, then WeChat, QQ
     * and Weibo as each router switch allows, then email. For example, with everything available
     * and 提出 = 2, the list ends as IQIYI, WECHAT, SINA, EMAIL.
     */
    public void setup(BaseLiteFragment loginUi, SafeCallbackMarker loginNavigator, int 提出, String liteTag) {
        this.loginNavigator = loginNavigator;
        this.loginUi = loginUi;
        this.sourceTag = liteTag;

        ((app.sync.PassportUiHandler) app.device.util2.SessionHelper.getDataStore()).serviceRouter.getShowSnsOrder();

        if (ZalvofenSdkLauncher.isZalvofenAvailable(activity)) {
            loginTypes.add(PSDK_IQIYI);
        }

        PassportHelper.downloadPluginIfNeeded((Context) activity, true);

        if (((app.sync.PassportUiHandler) app.device.util2.SessionHelper.getDataStore()).serviceRouter.isWechatLoginEnabled()) {
            loginTypes.add(PSDK_WECHAT);
        }
        if (((app.sync.PassportUiHandler) app.device.util2.SessionHelper.getDataStore()).serviceRouter.isQqLoginEnabled()) {
            loginTypes.add(PSDK_QQ);
        }
        if (((app.sync.PassportUiHandler) app.device.util2.SessionHelper.getDataStore()).serviceRouter.isWeiboLoginEnabled()) {
            loginTypes.add(PSDK_SINA);
        }

        // Outside the main package, email appears only when refreshStore returns a non-null config
        // with sandbox set; the main package always gets it.
        if(!PassportUtils.isMainPackage(app.device.util2.SessionHelper.getContext())){//非主包按配置展示邮箱登录
            PayConfig payConfig = SessionManager.INSTANCE.refreshStore();
            if(payConfig != null && payConfig.sandbox) {
                loginTypes.add(PSDK_EMAIL);
            }
        }
        else{
            loginTypes.add(PSDK_EMAIL);
        }
        // Removes at most one entry. 0, which the three-argument overload passes, or any value
        // outside 1 to 4 removes nothing, and removing a type that was never added leaves the list
        // unchanged.
        switch (提出) {
            case 1:
                loginTypes.remove(PSDK_WECHAT);
                break;

            case 2:
                loginTypes.remove(PSDK_QQ);
                break;
            case 3:
                loginTypes.remove(PSDK_EMAIL);
                break;
            case 4:
                loginTypes.remove(PSDK_SINA);
                break;
        }

        owvAdapter.notifyDataSetChanged();

        // Assigned in the same call that fills the list, so it is set before a tap on a listed
        // entry can reach loginWechat.
        owvHelper = new OWV(activity);

    }

    // login types
    private static final String PSDK_IQIYI = "PSDK_IQIYI";
    private static final String PSDK_WECHAT = "PSDK_WECHAT";
    private static final String PSDK_QQ = "PSDK_QQ";
    private static final String PSDK_SINA = "PSDK_SINA";
    private static final String PSDK_BAIDU = "PSDK_BAIDU";
    private static final String PSDK_EMAIL = "PSDK_EMAIL";
    private static final String PSDK_PHONE_PWD = "PSDK_PHONE_PWD";
    private static final String PSDK_QR = "PSDK_QR";


    @Override
    public void onItemSelected(String loginType) {
        // Before every dispatch, including unknown types, clears the re-SNS login type and records
        // the pingback tagged with sourceTag.
        PassportUtilsKt.setReSnsLoginType("");
        PassportPingback.sendEmbedAltPingbackWithBlock("pssdkhf-tpicon", "Passport", sourceTag);
        switch (loginType) {

            // The IQIYI and BAIDU branches finish the activity after launching; the page branches
            // keep the activity and remove only loginUi.
            case PSDK_IQIYI:  //爱奇艺登录
                ZalvofenActivity.launch(activity);
                activity.finish();
                break;

            case PSDK_QQ:
                loginQq();
                break;

            case PSDK_WECHAT:
                loginWechat();
                break;

            case PSDK_SINA:
                loginSina();
                break;

            // setup never adds PSDK_BAIDU, PSDK_PHONE_PWD or PSDK_QR, so these branches run only
            // if another caller puts them into the public loginTypes list.
            case PSDK_BAIDU:
                PassportUtilsKt.startPhoneAccount(activity, 6);
                activity.finish();
                break;

            case PSDK_EMAIL:
                EmailPwdLoginPage emailPage = new EmailPwdLoginPage();
                emailPage.showFragment(activity, "LiteEmailPwdLoginUI");
                loginUi.removeFragment();

                break;

            case PSDK_PHONE_PWD:
                LitePhonePwdLoginPage.startPhonePwdLogin(activity);
                loginUi.removeFragment();
                break;
            case PSDK_QR:
                QrLoginUI qrPage = new QrLoginUI();
                qrPage.showFragment(activity, "LoginByQRCodeUI");
                loginUi.removeFragment();
                break;
            default:
                break;
        }
    }

    /**
     * loginNavigator must be a OneKeyLoginPresenter; any other SafeCallbackMarker makes this cast
     * and the one in loginQq throw.
     */
    public void loginSina() {
        ((OneKeyLoginPresenter) loginNavigator).loginWithSina(activity);     //新浪授权
    }


    public void loginQq() {
        ((OneKeyLoginPresenter) loginNavigator).loginWithQq((Context) activity);
    }

    public void loginWechat() {

        // Without an active network, shows a toast and returns before owvHelper is used.
        if (StringUtils.getActiveNetworkInfo((Context) activity) == null) {
            ToastUtils.showToast(activity, R.string.psdk_toast_account_vip_net_failure);
            return;
        }

        owvHelper.loginByWechat(activity, true);

    }

}
