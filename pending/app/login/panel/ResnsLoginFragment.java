package app.login.panel;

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
import app.device.model.UserInfo;
import app.device.util2.SessionHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.StringUtils;
import app.passport.test.listener.AccountPageId;
import app.passport.test.listener.DrawableRes;
import app.passport.test.listener.IdRes;
import app.passport.test.listener.LayoutRes;
import app.passport.test.listener.PassportStrings;
import app.sync.PassportUiHandler;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import passport.helper.PassportUtils;
import passport.login.core.LoginSession;
import psdk.widget.OWV;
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

    public OWV otherWayView;

    /**
     * The submit row's tag is a Byte set in a(View, Bundle): 1 WeChat, 2 QQ, 3 Weibo, 4 Baidu. A
     * missing tag or any other value does nothing.
     */
    public static void dispatchSnsLogin(ResnsLoginFragment resnsLoginFragment) {
        Object tag = resnsLoginFragment.submitRow.getTag();
        // Only a boxed Byte matches, so setting an Integer tag would make clicks do nothing.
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
    public void ia() {
        H = true;
        // otherWayView is null until the view is created, hence the check before release.
        if (this.otherWayView != null) {
            this.otherWayView.release();
        }
    }

    @Override
    public int getLayoutId() {
        // Querying the layout id also sets the session id to this page.
        LoginSession.LoginSessionHolder.instance.setSessionId("LoginByResnsUI");
        return LayoutRes.psdk_login_resns;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        this.contentView = view;
        TextView protocolView = view.findViewById(IdRes.psdk_tv_protocol);
        PassportUtilsKt.setProtocolText(this.activity, protocolView);

        this.avatarView = view.findViewById(IdRes.phone_avatar_icon);
        this.reloginNameView = view.findViewById(IdRes.tv_relogin_name);
        this.submitView = view.findViewById(IdRes.tv_submit);

        this.submitRow = view.findViewById(IdRes.rl_submit);
        this.submitRow.setOnClickListener(new ResnsClickListener(this));

        this.otherWayView = view.findViewById(IdRes.other_way_view);
        this.otherWayView.setFragment(this);

        setupRegisterLink();

        UserInfo userInfo = SessionHelper.getCurrentUserInfo();
        // With an avatar URL, rounding params are applied to the hierarchy and to every layer
        // before the image loads. Without one, a default image is shown.
        if (!PassportUtils.isEmptyOrNull(userInfo.avatar)) {
            e.h.f.f.d_2 params = new e.h.f.f.d_2();
            params.a(true);

            e.h.f.f.a_2 avatarDraweeHierarchy = this.avatarView.getHierarchy();
            // A missing hierarchy is built fresh from the fragment's resources.
            if (avatarDraweeHierarchy == null) {
                avatarDraweeHierarchy = new e.h.f.f.b_2(N()).a();
            }
            avatarDraweeHierarchy.d = params;
            e.h.f.f.e_2.a((e.h.f.e.e_2) avatarDraweeHierarchy.e_4, avatarDraweeHierarchy.d);
            for (int i = 0; i < avatarDraweeHierarchy.f.a(); i++) {
                e.h.f.e.e_2 parent = avatarDraweeHierarchy.c(i);
                e.h.f.f.d_2 rounding = avatarDraweeHierarchy.d;
                Resources resources = avatarDraweeHierarchy.b;
                e.h.f.e.e_2 leafParent = e.h.f.f.e_2.a(parent);
                Drawable drawable = leafParent.a();
                // With BITMAP_ONLY rounding, existing rounded drawables are updated and other
                // drawables are wrapped. Otherwise rounded drawables are reset to false and zero
                // values.
                if ((rounding != null) && (rounding.a_5 == e.h.f.f.d_2.a_2.BITMAP_ONLY)) {
                    if ((drawable instanceof e.h.f.e.k_2)) {
                        e.h.f.f.e_2.a((e.h.f.e.k_2) drawable, rounding);
                    } else if (drawable != null) {
                        leafParent.a(e.h.f.f.e_2.a_5);
                        leafParent.a(e.h.f.f.e_2.a(drawable, rounding, resources));
                    }
                } else if (drawable instanceof e.h.f.e.k_2) {
                    e.h.f.e.k_2 rounded = (e.h.f.e.k_2) drawable;
                    rounded.a(false);
                    rounded.b(0.0f);
                    rounded.a(0, 0.0f);
                    rounded.a(0.0f);
                    rounded.b(false);
                }
            }
            // The hierarchy is set before the URI so the loaded image gets the rounding.
            this.avatarView.setHierarchy(avatarDraweeHierarchy);
            this.avatarView.setImageURI(Uri.parse(userInfo.avatar));
        } else {
            this.avatarView.setImageResource(DrawableRes.psdk_my_main_login_img);
        }
        this.reloginNameView.setText(userInfo.lastUname);

        // A non-numeric last login way goes straight to SMS login.
        String lastLoginWay = PassportHelper.getLastLoginWay();
        if (StringUtils.isNumeric(lastLoginWay)) {
            int loginWay = 0;
            try {
                // Digit strings too long for int, e.g. "99999999999", throw here. loginWay then
                // stays 0 and the default branch opens SMS login.
                loginWay = Integer.parseInt(lastLoginWay);
            } catch (NumberFormatException ignored) {
            }
            switch (loginWay) {
                case 1:
                    // Stored as byte so dispatchSnsLogin's Byte check matches. Mapping: way 1 →
                    // tag 4 (Baidu), 2 → 3 (Weibo), 4 → 2 (QQ).
                    this.submitRow.setTag((byte) 4);
                    this.submitView.setText(PassportStrings.psdk_resns_bd);
                    this.submitView.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.psdk_icon_resns_bd, 0, 0, 0);
                    break;
                case 2:
                    // If Weibo should not be shown, the page falls back to SMS login instead of
                    // offering it.
                    if (otherWayView.shouldShowWeiboLogin()) {
                        this.submitRow.setTag((byte) 3);
                        this.submitView.setText(PassportStrings.psdk_resns_wb);
                        this.submitView.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.psdk_icon_resns_wb, 0, 0, 0);
                        break;
                    }
                    activity.navigateToPage(AccountPageId.LOGIN_SMS.ordinal(), true, null);
                    break;
                case 4:
                    // Same fallback for QQ when it should not be shown.
                    if (otherWayView.shouldShowQqLogin()) {
                        this.submitRow.setTag((byte) 2);
                        this.submitView.setText(PassportStrings.psdk_resns_qq);
                        this.submitView.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.psdk_icon_resns_qq, 0, 0, 0);
                        break;
                    }
                    activity.navigateToPage(AccountPageId.LOGIN_SMS.ordinal(), true, null);
                    break;
                case 29:
                    PassportHelper.disableFingerPlugin((Context) activity, false);
                    // 继续跳转到短信登录
                default:
                    activity.navigateToPage(AccountPageId.LOGIN_SMS.ordinal(), true, null);
                    break;
            }
        } else {
            activity.navigateToPage(AccountPageId.LOGIN_SMS.ordinal(), true, null);
        }

        ((PassportUiHandler) SessionHelper.getDataStore()).actionRouter.routeIntent(this.activity.getIntent(), "re_sns_login");
        hideKeyboardAndReport();

        // The activity must be a PhoneAccountActivity or this cast throws ClassCastException.
        PassportHelper.showFingerGuide((PhoneAccountActivity) this.activity);
    }

    @Override
    public String getPageName() {
        return "re_sns_login";
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        // Activity results go to otherWayView only when it exists, so flows it started receive
        // their results.
        if (this.otherWayView != null) {
            this.otherWayView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void a(boolean isVisibleToUser) {
        // Runs when the page stops being visible and sets the register link up again.
        if (!isVisibleToUser) {
            setupRegisterLink();
        }
    }
}
