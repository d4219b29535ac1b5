/*
 * Shows the relogin page for a user whose last login went through a third-party account. The page
 * fills in the saved avatar and name, then picks the one submit button from the stored last login
 * way. The chosen way is written as a Byte tag on the submit row. dispatchSnsLogin reads that tag
 * back and calls the matching login on the other-way view. That view also receives activity
 * results and is released with the page's view. When the last way is not numeric, or has no button
 * here, the page navigates to SMS login instead.
 */
package app.login.panel;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.account.page.BaseAccountPage;
import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.StringUtils;
import app.passport.test.listener.AccountPageId;
import app.sync.PassportUiHandler;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import passport.helper.PassportUtils;
import passport.login.core.LoginSession;
import psdk.v.OWV;
import psdk.widget.PDV;

/**
 * 新浪微博登录、QQ登录、微信登录、百度登录的UI
 */
public class ResnsLoginFragment extends BaseAccountPage {
    /**
     * 登录按钮的布局
     */
    public View submitRow;

    /**
     * 登录按钮
     */
    public TextView submitView;

    /**
     * 用户头像
     */
    public PDV avatarView;

    /**
     * 用户名
     */
    public TextView reloginNameView;

    /**
     * Holds the third-party login actions. It is assigned in onViewCreated, so it is null until
     * the view has been created.
     */
    public OWV otherWayView;

    /**
     * Maps the tag written in onViewCreated back to a login call: 1 is WeChat, 2 is QQ, 3 is Weibo
     * and 4 is Baidu. Any other value does nothing, and so does a missing tag, which is the case
     * after every branch that goes to SMS login.
     */
    public static void dispatchSnsLogin(ResnsLoginFragment resnsLoginFragment) {
        Object tag = resnsLoginFragment.submitRow.getTag();
        // The tags are set through (byte) casts, which box to Byte. A tag stored as an Integer
        // would fail this check and be ignored.
        if ((tag instanceof Byte)) {
            switch (((Byte) tag).byteValue()) {
                case 1:
                    resnsLoginFragment.otherWayView.loginByWechat(resnsLoginFragment.activity, false);
                    break;
                case 2:
                    resnsLoginFragment.otherWayView.loginByQQ(resnsLoginFragment.activity);
                    break;
                case 3:
                    resnsLoginFragment.otherWayView.loginByWeibo(resnsLoginFragment.activity);
                    break;
                case 4:
                    resnsLoginFragment.otherWayView.loginByBaidu((Activity) resnsLoginFragment.activity);
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view torn down before onViewCreated assigned the field.
        if (this.otherWayView != null) {
            this.otherWayView.release();
        }
    }

    @Override
    public int getLayoutId() {
        // Sets the login session id as a side effect, each time the layout id is requested.
        LoginSession.LoginSessionHolder.instance.setSessionId("LoginByResnsUI");
        return R.layout.psdk_login_resns;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.contentView = view;
        TextView protocolView = view.findViewById(R.id.psdk_tv_protocol);
        PassportUtilsKt.setProtocolText(this.activity, protocolView);

        this.avatarView = view.findViewById(R.id.phone_avatar_icon);
        this.reloginNameView = view.findViewById(R.id.tv_relogin_name);
        this.submitView = view.findViewById(R.id.tv_submit);

        this.submitRow = view.findViewById(R.id.rl_submit);
        this.submitRow.setOnClickListener(new ResmsClickListener(this));

        this.otherWayView = view.findViewById(R.id.other_way_view);
        this.otherWayView.setFragment(this);

        setupRegisterLink();

        UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
        // With no saved avatar URL, the default login image is shown instead, without rounding.
        if (!PassportUtils.isEmptyOrNull(userInfo.avatar)) {
            com.facebook.drawee.generic.RoundingParams params = new com.facebook.drawee.generic.RoundingParams();
            params.setRoundAsCircle(true);

            com.facebook.drawee.generic.GenericDraweeHierarchy avatarDraweeHierarchy = this.avatarView.getHierarchy();
            // If the view has no hierarchy yet, one is built with default settings so the circle
            // rounding can still be applied.
            if (avatarDraweeHierarchy == null) {
                avatarDraweeHierarchy = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(getResources()).build();
            }
            // Applies the rounding to the hierarchy and to every layer (BITMAP_ONLY rounding
            // updates or wraps the drawables; other modes reset rounded drawables).
            avatarDraweeHierarchy.setRoundingParams(params);
            // The hierarchy is set back on the view so that a newly built one takes effect.
            this.avatarView.setHierarchy(avatarDraweeHierarchy);
            this.avatarView.setImageURI(Uri.parse(userInfo.avatar));
        } else {
            this.avatarView.setImageResource(R.drawable.psdk_my_main_login_img);
        }
        this.reloginNameView.setText(userInfo.lastUname);

        // The stored last login way is a numeric string; a non-numeric value goes straight to SMS
        // login.
        String lastLoginWay = PassportHelper.getLastLoginWay();
        if (StringUtils.isNumeric(lastLoginWay)) {
            // If parseInt still throws, for example on a digit string too large for an int,
            // loginWay stays 0 and the default branch goes to SMS login.
            int loginWay = 0;
            try {
                loginWay = Integer.parseInt(lastLoginWay);
            } catch (NumberFormatException ignored) {
            }
            // Way codes and button tags differ: way 1 gives tag 4 (Baidu), way 2 gives tag 3
            // (Weibo) and way 4 gives tag 2 (QQ). Weibo and QQ fall back to SMS login when the
            // other-way view says they should not be shown.
            switch (loginWay) {
                case 1:
                    this.submitRow.setTag((byte) 4);
                    this.submitView.setText(R.string.psdk_resns_bd);
                    this.submitView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.psdk_icon_resns_bd, 0, 0, 0);
                    break;
                case 2:
                    if (otherWayView.shouldShowWeiboLogin()) {
                        this.submitRow.setTag((byte) 3);
                        this.submitView.setText(R.string.psdk_resns_wb);
                        this.submitView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.psdk_icon_resns_wb, 0, 0, 0);
                        break;
                    }
                    activity.navigateToPage(AccountPageId.LOGIN_SMS.ordinal(), true, null);
                    break;
                case 4:
                    if (otherWayView.shouldShowQqLogin()) {
                        this.submitRow.setTag((byte) 2);
                        this.submitView.setText(R.string.psdk_resns_qq);
                        this.submitView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.psdk_icon_resns_qq, 0, 0, 0);
                        break;
                    }
                    activity.navigateToPage(AccountPageId.LOGIN_SMS.ordinal(), true, null);
                    break;
                // Way 29 gets no button; finishIfNeeded runs before the shared SMS navigation.
                case 29:
                    PassportHelper.finishIfNeeded(activity, false);
                    // 继续跳转到短信登录
                default:
                    activity.navigateToPage(AccountPageId.LOGIN_SMS.ordinal(), true, null);
                    break;
            }
        } else {
            activity.navigateToPage(AccountPageId.LOGIN_SMS.ordinal(), true, null);
        }

        ((PassportUiHandler) SessionHelper.getDataStore()).actionRouter.onIntentReceived(this.activity.getIntent(), "re_sns_login");
        hideKeyboardAndReport();

        // The cast requires the host to be a PhoneAccountActivity; any other host throws
        // ClassCastException here.
        PassportHelper.showFingerGuide((PhoneAccountActivity) this.activity);
    }

    @Override
    public String getPageTag() {
        // The same string as the session id set in getLayoutId.
        return "LoginByResnsUI";
    }

    @Override
    public String getPageName() {
        // The page name, which is also the key passed to the action router in onViewCreated.
        return "re_sns_login";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Third-party logins started from the other-way view get their results here. The call is
        // skipped if the view has not been created.
        if (this.otherWayView != null) {
            this.otherWayView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs when the page is shown again and sets the register link up again.
        if (!hidden) {
            setupRegisterLink();
        }
    }
}
