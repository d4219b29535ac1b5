/*
 * Drives the account safety screen for a logged-in user; it finishes the host activity when no
 * session exists and otherwise wires the layout rows and fills them from SessionHelper data.
 * onViewCreated and onHiddenChanged both set up the title logo click, call refreshUserInfo and
 * create a SessionFinishListener kept in moduleClient, which hiding and onDestroy release.
 * refreshUserInfo sets the name, avatar, email and phone rows and, when an auth token exists and a
 * wx or qq availability check passes, sends a bind-info request handled by a DeviceListCallback.
 * refreshThirdPartyBinds fills the wx and qq rows from ToggleItem.items, and the start* helpers
 * switch to the inspect-safe page with a Bundle of session values.
 */
package account.settings;

import account.ui.base.FragmentStackActivity;

import com.iqiyi.flag.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.extraapi.IPassportExtraApi;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

import app.account.page.PassportPage;
import passport.pingback.PassportPingback;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import lib.video.account.PassportFeatures;
import config.ToggleItem;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import passport.login.core.LoginSession.LoginExtras;
import passport.login.core.LoginSession.LoginSessionHolder;
import app.account.security.Flag;
import app.device.model.PooledParcelable;
import app.http.request.HttpRequest;
import app.http.request.PassportSignHelper;
import thirdparty.finger.FingerLoginHelper;
import app.account.callback.PassportManager;
import app.device.util2.SessionHelper;
import app.sync.PassportUiHandler;
import app.sync.ThemeConfig;
import app.passport.test.listener.AccountPageId;
import account.ui.base.AnimationAwareActivity;
import app.account.login.response.AccountListCallback;
import module.client.BaseModuleClient;
import psdk.widget.PB;
import psdk.widget.PDV;
import psdk.widget.PLL;
import psdk.widget.PTV;

// PhoneUnder Login
public class SafetyPage extends PassportPage implements View.OnClickListener {

    // Views block, refers to xml file
    public View rootView = null;
    public TextView usernameView;
    public PDV avatarView;
    public TextView bindPhoneText;
    public LinearLayout bindPhoneLayout;
    public View userPwdLayout;
    public View bindPhoneArrow;
    public PLL deviceManageLayout;

    /**
     * Created once, registered in onViewCreated for the finger-register broadcast, and
     * unregistered in onDestroy.
     */
    public FingerResultReceiver fingerReceiver;
    /**
     * Created on the first registerWxReceiver call and reused on later calls.
     */
    public BroadcastReceiver wxCodeReceiver;
    public TextView emailText;
    public View emailLayout;
    public PLL fingerSwitchLayout;
    public TextView fingerText;

    public View wxLayout; // third party binding info container
    public View qqLayout;
    public PB wxBindView;
    public PB qqBindView;
    public PTV wxNameView;
    public PTV qqNameView;
    public View wxLine; // third party binding info bottom line
    public View infoBindLayout; // personal info and third party binding info container

    /**
     * Read from SessionHelper.isAccountRestricted() in onViewCreated. When true, the edit-info
     * click, the user-info arrow and the phone bind action are all withheld.
     */
    public boolean isLiteAccount;

    /**
     * Non-null only while the page is shown. It is replaced on each show and unregistered and
     * cleared on hide or destroy.
     */
    public BaseModuleClient moduleClient;

    /**
     * The wx divider follows the wx row. The shared container is made visible even when both flags
     * are false, which leaves it with no visible third-party row.
     */
    public static void showThirdPartyBindLayout(SafetyPage page, boolean showWx, boolean showQq) {
        page.wxLayout.setVisibility(showWx ? View.VISIBLE : View.GONE);
        page.wxLine.setVisibility(showWx ? View.VISIBLE : View.GONE);
        page.qqLayout.setVisibility(showQq ? View.VISIBLE : View.GONE);
        page.infoBindLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing, so the request code 1003 used to start finger setup is never read here. In
     * this file, fingerText is selected only by FingerResultReceiver.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        
    }

    @Override
    public int getLayoutId() {
        return R.layout.psdk_under_login_new;
    }

    /**
     * Returns the same "safety" string that the pingbacks in this page use as their page name.
     */
    public final String getPageTag() {
        return "safety";
    }


    @Override
    public void onViewCreated(View mainView, Bundle savedInstanceState) {
        super.onViewCreated(mainView, savedInstanceState);
        rootView = mainView;

        // Runs before any view lookup, so a page opened without a session closes at once and
        // leaves its view fields null.
        if (!SessionHelper.isLoggedIn()) {
            activity.finish();
            return;
        }

        usernameView = (TextView) rootView.findViewById(R.id.tv_username);
        avatarView = (PDV) rootView.findViewById(R.id.iv_phone_avatar);
        bindPhoneText = (TextView) rootView.findViewById(R.id.tv_bind_phone);
        bindPhoneLayout = (LinearLayout) rootView.findViewById(R.id.bind_phone_layout);
        userPwdLayout = rootView.findViewById(R.id.ll_user_pwd);
        bindPhoneArrow = rootView.findViewById(R.id.tv_bind_phone_arrow);
        deviceManageLayout = (PLL) rootView.findViewById(R.id.ll_device_manage);
        emailLayout = rootView.findViewById(R.id.ll_user_email);
        emailText = (TextView) rootView.findViewById(R.id.tv_emailset);
        fingerSwitchLayout = (PLL) rootView.findViewById(R.id.ll_login_finger_switch);
        fingerText = (TextView) rootView.findViewById(R.id.ll_login_finger_text);

        infoBindLayout = rootView.findViewById(R.id.info_bind_layout);
        wxLayout = rootView.findViewById(R.id.ll_wx);
        qqLayout = rootView.findViewById(R.id.ll_qq);
        wxBindView = (PB) rootView.findViewById(R.id.tv_wx_bind);
        qqBindView = (PB) rootView.findViewById(R.id.tv_qq_bind);
        wxNameView = (PTV) rootView.findViewById(R.id.tv_wx_name);
        qqNameView = (PTV) rootView.findViewById(R.id.tv_qq_name);
        wxLine = rootView.findViewById(R.id.line_wx);

        isLiteAccount = SessionHelper.isAccountRestricted();



        // For lite accounts the edit-info row gets no click listener, so tapping it does nothing.
        // Other accounts get this page as its listener.
        if (isLiteAccount) {
            rootView.findViewById(R.id.arrow_userinfo).setVisibility(View.GONE);
            bindPhoneArrow.setVisibility(View.GONE);
        } else {
            bindPhoneLayout.setEnabled(true);
            if (rootView != null && rootView.findViewById(R.id.edit_info_layout) != null) {
                rootView.findViewById(R.id.edit_info_layout).setOnClickListener(this);
            }
        }

        ((ThemeConfig) SessionHelper.getAccountCache()).checkLogoutConfig();
        if (rootView != null && rootView.findViewById(R.id.phone_my_setting_exit_login) != null) {

            rootView.findViewById(R.id.phone_my_setting_exit_login).setOnClickListener(this);
        }

        // The cast requires the host to be a PhoneAccountActivity. Its logo view is turned into a
        // visible button handled by PhoneAccountClickListener.
        PhoneAccountActivity safeActivity = (PhoneAccountActivity) activity;
        ImageView rightIcon = safeActivity.getLogoView();
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setOnClickListener(new PhoneAccountClickListener(this, safeActivity));

        // refreshUserInfo may finish the activity and return early if the session ended. The
        // listener and receiver setup below still run afterwards.
        this.refreshUserInfo();
        this.moduleClient = new SessionFinishListener(this);
        PassportPingback.sendSimpleAltPingback("safety");
        PassportHelper.applyThemeToWindow(activity);

        // The same receiver instance is kept across view re-creation, but it is registered again
        // each time this method runs.
        if (this.fingerReceiver == null) {
            this.fingerReceiver = new FingerResultReceiver();
        }

        // Uses a local broadcast, so only senders in this process reach the receiver. onDestroy
        // pairs this with unregisterReceiver.
        LocalBroadcastManager.getInstance(activity).registerReceiver(fingerReceiver,
                new IntentFilter("IPassport.BroadCast.Finger.Register"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy after the page was hidden, when onHiddenChanged has
        // already released and cleared the client.
        if (this.moduleClient != null) {
            this.moduleClient.unregister();
            this.moduleClient = null;
        }

        if (fingerReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(fingerReceiver);
        }
    }
    
    
    // when press on an item
    @Override
    public void onClick(View v) {
        
        // Dispatches by view id. onViewCreated sets this page as the click listener on the
        // edit-info row and the logout view.
        int viewId = v.getId();
        // when edit info is clicked
        if (viewId == R.id.edit_info_layout) { 
            PassportPingback.sendAltPingback("setting_account_info", "safety");
            // Passes Integer 0 as the argument to the edit-info page.
            activity.switchPage(AccountPageId.EDIT_PERSONAL_INFO.ordinal(), Integer.valueOf(0));
        }
        
        // when logout is clicked
        else if (viewId == R.id.phone_my_setting_exit_login) {
            PassportPingback.sendAltPingback("settings_logout", "settings");
            ICommunication passportModule = ModuleManager.getInstance().getPassportModule();
            // A pooled parcel carrying the activity as its context is sent to the passport module.
            // LogoutSuccessCallback gets the module's reply, together with the module itself.
            PooledParcelable poolData = PooledParcelable.obtain(214);
            poolData.context = activity;
            
            passportModule.sendDataToModule(poolData, new LogoutSuccessCallback(this, passportModule));
            
        }
        
        // when fingerprint lock switch is clicked
        else if (viewId == R.id.ll_login_finger_switch && isPageAlive()) {
            // fingerText is selected after a finger-register success broadcast. When it is
            // selected, a confirm dialog must be accepted before FingerLoginOffClickListener runs.
            // When it is not, the finger setup activity starts with request code 1003.
            if (fingerText.isSelected()) {
                if (isPageAlive()) {
                    PassportHelper.createConfirmDialog(
                            activity,
                            "", 
                            activity.getString(R.string.psdk_confirm_logout_finger), 
                            activity.getString(R.string.psdk_btn_cancel), 
                            new EmptyClickListener(this), 
                            activity.getString(R.string.psdk_btn_OK), 
                            new FingerLoginOffClickListener(this));
                }
            } else {
                PassportFingerLoginActivity.start(activity, 1003, true);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When shown again (hidden false), the right icon, user info and session listener are rebuilt, as in
        // onViewCreated. When hidden, the session listener is released.
        if (!hidden){

            PhoneAccountActivity safeActivity = (PhoneAccountActivity) activity;
            ImageView rightIcon = safeActivity.getLogoView();
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setOnClickListener(new PhoneAccountClickListener(this, safeActivity));

            this.refreshUserInfo();
            // A new SessionFinishListener is built on every show. The hide branch unregisters it
            // and sets the field back to null.
            this.moduleClient = new SessionFinishListener(this);
        } else {
            if (this.moduleClient != null) {
                this.moduleClient.unregister();
                this.moduleClient = null;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Only the back key is consumed: it sends a pingback and finishes the host activity. Every
        // other key returns false, so the host handles it.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        PassportPingback.sendAltPingback("settings_account_back", "safety");
        if (activity != null) {
            activity.finish();
        }
        return true;
    }

    public final void refreshBindView(AnimationAwareActivity animActivity, TextView fingerText) {
        // The loading indicator is hidden at once. FingerLogoutSuccessTask is then posted to
        // fingerText, so it runs later on the UI thread with the page, the view and the activity.
        animActivity.hideLoading();
        fingerText.post(new FingerLogoutSuccessTask(this, fingerText, animActivity));
    }

    public void refreshUserInfo() {
        PassportUtils.hideKeyboard(activity);
        // Ends the activity when the session is gone, before anything below reads session data.
        if (!SessionHelper.isLoggedIn()) {
            activity.finish();
            return;
        }

        // deal with username
        String email = SessionHelper.getUserEmail();
        // The email takes precedence over the nickname. If both are empty, the name view keeps its
        // previous text.
        if (!PassportUtils.isEmptyOrNull(email)) {
            usernameView.setText(email);
        } else if (!PassportUtils.isEmptyOrNull(SessionHelper.getCurrentUserInfo().loginResponse.nickName)) {
            usernameView.setText(SessionHelper.getCurrentUserInfo().loginResponse.nickName);
        }
        
        
           
        // deal with user avatar
        String avatarUrl = SessionHelper.getUserName();
        // The value from getUserName() is parsed as an image URI. An empty value falls back to the
        // bundled default avatar drawable.
        if (!PassportUtils.isEmptyOrNull(avatarUrl)) {
            avatarView.setImageURI(Uri.parse(avatarUrl));
        } else {
            avatarView.setImageResource(R.drawable.psdk_my_main_login_img);
        }

        // deal with email
        String mail = SessionHelper.getUserIcon();
        // With a value from getUserIcon(), the row shows it masked and uses
        // ChangeMailClickListener. With none, it shows the set-up prompt and uses
        // MailBindClickListener.
        if (!PassportUtils.isEmptyOrNull(mail)) {
            this.emailText.setText(PassportSignHelper.maskEmail(mail));

            emailLayout.setOnClickListener(new ChangeMailClickListener(this));
        } else {

            emailText.setText(R.string.psdk_phone_my_account_user_set);
            emailLayout.setOnClickListener(new MailBindClickListener(this));
        }

        // Starts the bind-info lookup, which receives ProfileCallback, a listener holding this
        // page.
        core.app.vision.ar.util.PassportUtils.getBindInfo2(new ProfileCallback(this));

        

        // With the master-device feature on, the device-manage row is shown and phone changes
        // depend on isEditPhoneOpen. With it off, the row is hidden and a bound phone row is never
        // tappable.
        if (PassportFeatures.isMasterDeviceOpen()) {
            userPwdLayout.setOnClickListener(new PasswordRowClickListener(this));

            deviceManageLayout.setVisibility(View.VISIBLE);
            deviceManageLayout.setOnClickListener(new PrimaryDeviceClickListener(this));

            bindPhoneText.setVisibility(View.VISIBLE);

            // The auth token is used as the phone number and the user secret as its area code for
            // masking. An empty token means the row shows the not-bound text.
            String phoneNumber = SessionHelper.getAuthToken();
            String areaCode = SessionHelper.getUserSecret();
            if (PassportUtils.isEmptyOrNull(phoneNumber)) {
                bindPhoneText.setText(this.activity.getString(R.string.psdk_phone_my_account_user_not_bind));
                // A lite account cannot start a bind, so the row is made unclickable and its arrow
                // is hidden.
                if (this.isLiteAccount) {
                    this.bindPhoneLayout.setClickable(false);
                    this.bindPhoneArrow.setVisibility(View.GONE);
                } else {
                    this.bindPhoneArrow.setVisibility(View.VISIBLE);
                    this.bindPhoneLayout.setOnClickListener(new PhoneBindClickListener(this));
                }
            } else {
                bindPhoneText.setText(PassportUtilsKt.maskPhone(areaCode, phoneNumber));
                this.bindPhoneArrow.setVisibility(View.VISIBLE);
                if (PassportFeatures.isEditPhoneOpen()) {
                    this.bindPhoneLayout.setOnClickListener(new PhoneUnbindClickListener(this));
                } else {
                    this.bindPhoneLayout.setClickable(false);
                    this.bindPhoneArrow.setVisibility(View.GONE);
                }
            }
        } else {
            deviceManageLayout.setVisibility(View.GONE);
            userPwdLayout.setOnClickListener(new PasswordRowClickListener(this));
            // In this branch, the area code for masking comes from the current user's phone field
            // rather than getUserSecret().
            if (PassportUtils.isEmptyOrNull(SessionHelper.getAuthToken())) {
                bindPhoneText.setText(this.activity.getString(R.string.psdk_phone_my_account_user_not_bind));
                bindPhoneArrow.setVisibility(View.VISIBLE);
                // The arrow shown just above is hidden again for lite accounts, so only full
                // accounts keep it along with the bind listener.
                if (this.isLiteAccount) {
                    this.bindPhoneLayout.setClickable(false);
                    this.bindPhoneArrow.setVisibility(View.GONE);
                } else {
                    this.bindPhoneLayout.setOnClickListener(new PhoneBindClickListener(this));
                }
            } else {
                bindPhoneText.setText(PassportUtilsKt.maskPhone(SessionHelper.getCurrentUserInfo().phone, SessionHelper.getAuthToken()));
                this.bindPhoneLayout.setClickable(false);
                this.bindPhoneArrow.setVisibility(View.GONE);
            }
        }

        ((ThemeConfig) SessionHelper.getAccountCache()).checkEmailConfig();
        ((PassportUiHandler) SessionHelper.getDataStore()).isSwitchEnabled();
        // The email row and its divider end up hidden here, whatever the email branch above set
        // up.
        this.rootView.findViewById(R.id.ll_user_email).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.line_email).setVisibility(View.GONE);


        // The finger switch row is hidden on every refresh, after abandonFingerLogin is called.
        FingerLoginHelper.abandonFingerLogin();
        fingerSwitchLayout.setVisibility(View.GONE);
        ((PassportUiHandler) SessionHelper.getDataStore()).isSwitchEnabled();

        // Without an auth token no bind-info request is sent, and the wx and qq rows keep their
        // current state.
        if (PassportUtils.isEmptyOrNull(SessionHelper.getAuthToken())) {

            LogUtil.log("PhoneUnderLoginUI: ", "getSnsBindInfo phone null");

        } else {

            ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.refresh();
            boolean isWxAvailable = PassportUtils.isWeChatInstalled(this.activity);

            ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.refresh();
            boolean isQqAvailable = ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.isQqAvailable(this.activity);

            // When neither check passes, the method returns before building any request.
            if (!isWxAvailable && !isQqAvailable) {

                LogUtil.log("PhoneUnderLoginUI: ", "getSnsBindInfo all uninst");

                return;
            }

            // Both availability flags go into the callback, which is wrapped in an
            // AccountListCallback on the request.
            DeviceListCallback bindCallback = new DeviceListCallback(this, isWxAvailable, isQqAvailable);

            HttpRequest snsBindInfo = SessionHelper.getProxy(IPassportExtraApi.class)
                    .getSnsBindInfo(SessionHelper.getAuthcookie());
            snsBindInfo.callback = new AccountListCallback(bindCallback);

            // Runs on the shared network executor, so the reply arrives later through the callback
            // chain and is not returned here.
            SessionHelper.getNetworkExecutor().execute(snsBindInfo);
        }

    }

    /**
     * Walks every ToggleItem, using id 4 to fill the qq row and id 29 to fill the wx row; other
     * ids are ignored. An enabled item shows its message or a default bound label, with an unbind
     * button of type 5. A disabled item shows the not-bound label with a bind button of type 3. If
     * an id appears twice, the later item's values win.
     */
    public void refreshThirdPartyBinds() {
        View.OnClickListener bindListener;

        for (ToggleItem toggle : ToggleItem.items) {
            switch (toggle.id) {
            case 4:
                if (toggle.enabled) {
                    if (!PassportUtils.isEmptyOrNull(toggle.message)) {
                        this.qqNameView.setText(toggle.message);
                    } else {
                        this.qqNameView.setText(R.string.psdk_phone_my_account_bind_qq);
                    }
                } else {
                    this.qqNameView.setText(R.string.psdk_phone_my_account_not_bind_qq);
                }
                this.qqBindView.setText(toggle.enabled ? R.string.psdk_phone_my_account_unbind
                        : R.string.psdk_phone_my_account_bind);
                this.qqBindView.applyButtonType(toggle.enabled ? 5 : 3);
                // The same listener class is attached in both the bound and unbound state, and it
                // is handed the toggle itself.
                bindListener = new UnbindDeviceClickListener(this, toggle);
                this.qqBindView.setOnClickListener(bindListener);
                break;
            case 29:
                if (toggle.enabled) {
                    if (!PassportUtils.isEmptyOrNull(toggle.message)) {
                        this.wxNameView.setText(toggle.message);
                    } else {
                        this.wxNameView.setText(R.string.psdk_phone_my_account_bind_wx);
                    }
                } else {
                    this.wxNameView.setText(R.string.psdk_phone_my_account_not_bind_wx);
                }
                this.wxBindView.setText(toggle.enabled ? R.string.psdk_phone_my_account_unbind
                        : R.string.psdk_phone_my_account_bind);
                this.wxBindView.applyButtonType(toggle.enabled ? 5 : 3);
                // The wx button gets a SecurityVerifyClickListener instead of the
                // UnbindDeviceClickListener used for qq, again with the toggle passed in.
                bindListener = new SecurityVerifyClickListener(this, toggle);

                this.wxBindView.setOnClickListener(bindListener);
                break;
            default:
            }
        }
    }

    private class FingerResultReceiver extends BroadcastReceiver {
        public FingerResultReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Does nothing once the page is no longer alive or when the intent is null.
            if (isPageAlive()) {
                if (SafetyPage.this.activity != null && intent != null) {
                    String result = intent.getStringExtra("KEY_FINGER_RESULT");
                    // Only a success result selects fingerText. Any other or missing result leaves
                    // it as it was.
                    if ("FINGER_SET_RESULT_SUCCESS".equals(result)) {
                        fingerText.setSelected(true);
                    }
                }

            }
        }
    }

    public final void registerWxReceiver() {
        // A fresh LoginExtras is attached to the shared session holder. Registration then comes
        // before startWeixinLogin, so the receiver is in place before the login starts.
        LoginSessionHolder.instance.attachResult(new LoginExtras());

        // The receiver is created once and registered again on each call.
        if (this.wxCodeReceiver == null) {
            this.wxCodeReceiver = new WxAuthReceiver(this);
        }

        LocalBroadcastManager.getInstance(SessionHelper.getContext()).registerReceiver(this.wxCodeReceiver,
                new IntentFilter("IPassportAction.BroadCast.GET_WX_CODE"));
        app.login.prefetch.PassportHelper.startWeixinLogin(this.activity);
    }

    public final void startPhoneChange(){

        // Packs the phone number, area code and email from the session with page_action_vcode 12,
        // then opens INSPECT_SAFE_PAGE with that Bundle.
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", SessionHelper.getAuthToken());
        bundle.putString("areaCode", SessionHelper.getUserSecret());
        bundle.putString("email", SessionHelper.getUserIcon());
        bundle.putInt("page_action_vcode", 12);

        activity.switchPage(AccountPageId.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    public final void startEmailVerify(){

        // Opens the same page with only the email and page_action_vcode 2.
        Bundle bundle = new Bundle();
        bundle.putString("email", SessionHelper.getUserIcon());
        bundle.putInt("page_action_vcode", 2);
        activity.switchPage(AccountPageId.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    public final void startPhoneVerify(){

        // A Flag of value 4 is stored on the shared PassportManager instance before the switch to
        // the inspect-safe page.
        PassportManager.getInstance().userInfo = Flag.withValue(4);

        Bundle bundle = new Bundle();
        // Carries the same three session values as startPhoneChange, but with page_action_vcode
        // 11.
        bundle.putString("phoneNumber", SessionHelper.getAuthToken());
        bundle.putString("email", SessionHelper.getUserIcon());
        bundle.putString("areaCode", SessionHelper.getUserSecret());
        bundle.putInt("page_action_vcode", 11);

        activity.switchPage(AccountPageId.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    /**
     * Host activity of this page, for the request callbacks.
     */
    FragmentStackActivity getHostActivity() {
        return activity;
    }
}
