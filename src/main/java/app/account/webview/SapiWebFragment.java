/*
 * Login screen that shows a SapiWebView from the psdk_layout_sapi_webview layout. onCreate
 * initializes the data store's service router. onViewCreated stores the root view and calls
 * loadLoginPage, which finds the web view, installs the retry and progress views, sets the finish
 * and authorization callbacks, and calls loadLogin(1). Activity results are passed to the web
 * view. The static getWebView lets the retry listeners reach the web view field.
 */
package app.account.webview;

import com.iqiyi.flag.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.SapiUtils;

import app.login.panel.BaseLoginActivity;
import app.passport.helper.PassportHelper;
import app.device.util2.SessionHelper;
import app.sync.PassportUiHandler;


public class SapiWebFragment extends BaseLoginActivity {
    /**
     * Created along with the fragment so that this same instance is handed to the web view in
     * loadLoginPage.
     */
    public AuthorizationListener authorizationListener = new WebAuthorizationListener(this);
    public SapiWebView webView;

    @Override
    public void onLoginFallback() {
        PassportHelper.guideFingerAfterLogin(this.activity, true);
    }

    /**
     * Static accessor used by the Fragment retry listeners and runnables; it returns null until
     * loadLoginPage has assigned the field.
     */
    public static SapiWebView getWebView(SapiWebFragment fragment) {
        return fragment.webView;
    }

    @Override
    public String getPageTag() {
        return "SapiWebFragment";
    }

    @Override
    public String getPageName() {
        return "";
    }

    /**
     * Same wiring as BaiduLoginWebActivity.setupErrorViews, but it uses the host activity as the
     * Context. A RuntimeException while building the progress bar is dropped, leaving the error
     * views installed without a bar.
     */
    public final void setupFragmentErrorViews() {
        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
        View noNetworkView = inflater.inflate(R.layout.psdk_load_data_exception_hint, null);
        noNetworkView.setOnClickListener(new FragmentNoNetworkRetryClickListener(this, noNetworkView));
        this.webView.setNoNetworkView(noNetworkView);
        View timeoutView = inflater.inflate(R.layout.psdk_load_data_exception, null);
        timeoutView.setOnClickListener(new FragmentTimeoutRetryClickListener(this, timeoutView));
        this.webView.setTimeoutView(timeoutView);
        try {
            ProgressBar progressBar = new ProgressBar(this.activity, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(-1, SapiUtils.dip2px(this.activity, 2.0f), 0, 0));
            this.webView.setProgressBar(progressBar);
        } catch (RuntimeException e) {
        }
    }

    public void loadLoginPage() {
        // The lookup needs contentView, which onViewCreated assigns just before calling this
        // method.
        this.webView = (SapiWebView) this.contentView.findViewById(R.id.sapi_webview);
        // Error views are installed before loadLogin, so they are already in place for the first
        // page load.
        setupFragmentErrorViews();
        this.webView.setOnFinishCallback(new WebFinishCallback(this));
        this.webView.setAuthorizationListener(this.authorizationListener);
        this.webView.loadLogin(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded whatever its request code. This relies on webView having been
        // set in onViewCreated.
        this.webView.onAuthorizedResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigned before loadLoginPage, because that method reads contentView to find the web
        // view.
        this.contentView = view;
        loadLoginPage();
        PassportHelper.applyThemeToWindow(this.activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.psdk_layout_sapi_webview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // After the superclass setup, the session data store is cast to PassportUiHandler and its
        // serviceRouter initialized; a store of any other type would throw ClassCastException
        // here.
        super.onCreate(savedInstanceState);
        ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.initialize();
    }
}
