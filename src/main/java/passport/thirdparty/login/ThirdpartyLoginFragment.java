/*
 * Shows a third-party login web page inside the login activity, picking the provider from the
 * ShareInfo payload the host activity carries. On view creation it reads that payload, wires the
 * back button and title, gives the callback to the web view and loads the provider's login page.
 * The web view reports outcomes to a ThirdpartyLoginListener built in the constructor. That
 * listener reaches the activity through the static getters below, and every host getter returns
 * the same activity field, so they differ only by name.
 */
package passport.thirdparty.login;

import com.iqiyi.flag.R;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.thirdparty.ThirdpartyWebView;

import app.passport.helper.PassportHelper;
import app.device.model.ShareInfo;
import passport.thirdparty.webview.ThirdpartyCallback;
import app.login.panel.BaseLoginActivity;
import account.ui.base.FragmentStackActivity;

public class ThirdpartyLoginFragment extends BaseLoginActivity {
    /**
     * Created in the constructor, so it already exists when onViewCreated passes it to the web
     * view.
     */
    public ThirdpartyCallback thirdpartyCallback;
    public ThirdpartyWebView thirdpartyWebView;
    /**
     * Set only from the activity payload and null until onViewCreated runs; its kind selects the
     * title, the login page and, in the listener, the pingback.
     */
    public ShareInfo pageInfo;

    public ThirdpartyLoginFragment() {
        this.thirdpartyCallback = new ThirdpartyLoginListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.psdk_sns_webview;
    }

    @Override
    public String getPageTag() {
        return "ThirdpartyLoginFragment";
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void onLoginFallback() {
        PassportHelper.guideFingerAfterLogin(activity, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.contentView = view;

        // The payload comes from the host activity; a value that is not a ShareInfo, including
        // null, leaves pageInfo unset.
        Object payload = activity.getPayload();

        if (payload instanceof ShareInfo) {
            pageInfo = (ShareInfo) payload;
        }

        // Without page info there is no provider to load, so the activity is finished and the rest
        // of setup is skipped; nothing below may run with pageInfo null.
        if (pageInfo == null) {
            activity.finish();
            return;
        }

        ((TextView) contentView.findViewById(R.id.phoneTopMyAccountBack)).setOnClickListener(new BackClickListener(this));

        ((TextView) contentView.findViewById(R.id.phoneTitle)).setText(activity.getString(app.login.prefetch.PassportHelper.getSnsTitleResId(pageInfo.kind)));

        thirdpartyWebView = (ThirdpartyWebView) contentView.findViewById(R.id.thirdpartyWebView);

        // The callback is attached before loadLoginPage so that results from the page reach the
        // listener.
        thirdpartyWebView.setThirdpartyLoginCallback(thirdpartyCallback);

        // The kind tells the web view which provider's login page to load.
        thirdpartyWebView.loadLoginPage(pageInfo.kind);

        PassportHelper.applyThemeToWindow(activity);
    }

    /**
     * Called by the listener after a successful third-party login when no phone-binding step
     * follows; it starts the inherited login request.
     */
    public static void finishFlow(ThirdpartyLoginFragment fragment) {
        fragment.beginLoginRequest();
    }

    /**
     * Every host getter here returns the fragment's activity field unchanged. The names only label
     * which listener step uses it, so swapping one for another changes no behavior.
     */
    public static FragmentStackActivity getSnsLoginHost(ThirdpartyLoginFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getPhoneLoginHost(ThirdpartyLoginFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getLoadingHost(ThirdpartyLoginFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getResourceHost(ThirdpartyLoginFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getStringHost(ThirdpartyLoginFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getLoginHost(ThirdpartyLoginFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getProgressHost(ThirdpartyLoginFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getWebVerifyHost(ThirdpartyLoginFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getBindHost(ThirdpartyLoginFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getVerifyDeviceHost(ThirdpartyLoginFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getVerifyH5Host(ThirdpartyLoginFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getErrorHost(ThirdpartyLoginFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getTokenHost(ThirdpartyLoginFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getSuccessHost(ThirdpartyLoginFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getPrimaryHost(ThirdpartyLoginFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getPhoneEntranceHost(ThirdpartyLoginFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getDialogHost(ThirdpartyLoginFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getVerifyPhoneHost(ThirdpartyLoginFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getLoginPhoneHost(ThirdpartyLoginFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getLoginCallbackHost(ThirdpartyLoginFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getBackHost(ThirdpartyLoginFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getNavHost(ThirdpartyLoginFragment fragment) {
        return fragment.activity;
    }

    /**
     * Returns pageInfo as set in onViewCreated. The listener reads kind from it for titles,
     * messages and pingbacks, so it is null if called before setup or after a payload that is not
     * a ShareInfo.
     */
    public static ShareInfo getPageInfo(ThirdpartyLoginFragment fragment) {
        return fragment.pageInfo;
    }

    public static FragmentStackActivity getSnsHost(ThirdpartyLoginFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getSnsNameHost(ThirdpartyLoginFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getSnsTitleHost(ThirdpartyLoginFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getBindPhoneHost(ThirdpartyLoginFragment fragment) {
        return fragment.activity;
    }
}
