/*
 * Page that shows a saved phone number, masked, with the user's avatar, and lets the user submit
 * it for verification, switch login method or open help. onViewCreated wires the views and takes
 * the number from the saved finger phone number or the current user info. It then either starts
 * finger verification directly, when opened from finger settings, or checks whether to offer the
 * finger dialog. Switching login picks the mobile or SMS page from the session id and the prefetch
 * state.
 */
package app.login.panel;

import com.iqiyi.flag.R;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

import app.sync.ThemeConfig;
import app.sync.PassportUiHandler;
import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.test.listener.AccountPageId;
import passport.helper.PassportUtils;
import passport.login.core.LoginSession;
import passport.login.core.LoginSession.LoginSessionHolder;
import passport.pingback.PassportPingback;
import passport.ui.phone.BasePhoneVerifyFragment;
import psdk.v.OWV;
import psdk.widget.PDV;

public class LoginByResmsFragment extends BasePhoneVerifyFragment implements View.OnClickListener {
    public OWV otherWayView;

    public PDV avatarView;
    public TextView reloginNameView;
    public TextView changeLoginView;
    public TextView helpView;

    public boolean fromFingerSetting = false;

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contentView must be set before the findViewById calls below.
        this.contentView = view;

        //检查是否从指纹设置过来
        Object payload = activity.getPayload();
        if (payload instanceof Bundle) {
            // A missing key reads as 0, so only a payload whose KEY_FINGER_FROM is 30002 sets the
            // flag.
            fromFingerSetting = ((Bundle) payload).getInt("KEY_FINGER_FROM") == 30002;
        }
        TextView protocolTextView = (TextView) this.contentView.findViewById(R.id.psdk_tv_protocol);
        PassportUtilsKt.setProtocolText(activity, protocolTextView);

        avatarView = (PDV) contentView.findViewById(R.id.phone_avatar_icon);
        reloginNameView = (TextView) contentView.findViewById(R.id.tv_relogin_name);
        submitButton = (TextView) contentView.findViewById(R.id.tv_submit);
        changeLoginView = (TextView) contentView.findViewById(R.id.tv_chg_login);
        helpView = (TextView) contentView.findViewById(R.id.tv_help);

        submitButton.setOnClickListener(this);
        changeLoginView.setOnClickListener(LoginByResmsFragment.this);

        // The help entry and its divider show only when the config enables help.
        boolean showHelp = ((ThemeConfig) SessionHelper.getAccountCache()).isShowHelp();
        contentView.findViewById(R.id.line_help).setVisibility(showHelp ? View.VISIBLE : View.GONE);
        helpView.setVisibility(showHelp ? View.VISIBLE : View.GONE);
        helpView.setOnClickListener(this);

        otherWayView = (OWV) contentView.findViewById(R.id.other_way_view);
        otherWayView.setFragment(this);

        setupRegisterLink();

        UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
        if (userInfo != null && !PassportUtils.isEmptyOrNull(userInfo.avatar)) {
            avatarView.setImageURI(Uri.parse(userInfo.avatar));
        } else {
            avatarView.setImageResource(R.drawable.psdk_my_main_login_img);
        }

        // 优先使用指纹登录保存的手机号
        String fingerPhoneNum = PassportUtilsKt.getFingerPhoneNum();
        // Example: an empty saved finger number with user info present uses userInfo.email, and a
        // non-empty saved number is used as it is. With neither present, phoneNumber takes the
        // saved value, which may be empty or null.
        phoneNumber = TextUtils.isEmpty(fingerPhoneNum) && userInfo != null ? userInfo.email : fingerPhoneNum;
        // Without user info, areaCode keeps whatever value it already had.
        if (userInfo != null) {
            areaCode = userInfo.token;
        }

        reloginNameView.setText(PassportUtilsKt.maskPhone(areaCode, phoneNumber));

        ((PassportUiHandler) SessionHelper.getDataStore()).actionRouter.onIntentReceived(activity.getIntent(), "re_sms_login");

        hideKeyboardAndReport();

        if (fromFingerSetting) {
            // Finger verification starts with the phone number chosen above.
            PassportHelper.launchFingerVerify(activity, phoneNumber);
        } else {
            PassportHelper.shouldShowFingerDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (otherWayView != null) {
            otherWayView.release();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_submit) {
            PassportPingback.sendAltPingback("sl_login", "re_sms_login");
            submitPhone();
        } else if (i == R.id.tv_chg_login) {
            PassportPingback.sendAltPingback("psprt_other", "re_sms_login");
            LoginSession loginSession = LoginSessionHolder.instance;
            String sessionId = loginSession.getSessionId();
            ((PhoneAccountActivity) activity).selectPage((!"LoginByMobileUI".equals(sessionId) && app.login.prefetch.PassportHelper.isPrefetchValid() ? AccountPageId.LOGIN_MOBILE : AccountPageId.LOGIN_SMS).ordinal());
        } else if (i == R.id.tv_help) {
            PassportPingback.sendAltPingback("psprt_help", "re_sms_login");
            ((PassportUiHandler) SessionHelper.getDataStore()).openCustomerService(activity);
        }
    }

    @Override
    public int getLayoutId() {
        // The session id set here is the value that onClick compares against LoginByMobileUI,
        // unless something changes it in between.
        LoginSessionHolder.instance.setSessionId("LoginByResmsUI");
        return R.layout.psdk_login_resms;
    }

    @Override
    public String getPageTag() {
        return "LoginByResmsUI";
    }

    @Override
    public String getPageName() {
        return "re_sms_login";
    }

    @Override
    public int getVerifyType() {
        return 5;
    }

    @Override
    public String getPhoneText() {
        return phoneNumber;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results also go to the other-way view after the base class has handled them.
        if (otherWayView != null) {
            otherWayView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The submit button is enabled again when the page is shown again.
        if (!hidden) {
            submitButton.setEnabled(true);
        }
    }
}
