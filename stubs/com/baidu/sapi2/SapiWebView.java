/* Plain stand-in for Baidu's SAPI login web view (com.baidu.sapi2, vendor AAR; a sign-in service, not rebuilt). A WebView
 * that keeps the error views, progress bar and callbacks that the login screens hand it; loadLogin shows the no-network
 * view, since no Baidu sign-in page can be reached. Only the members that app/account/webview calls. */
package com.baidu.sapi2;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

public class SapiWebView extends WebView {
    public View noNetworkView;
    public View timeoutView;
    public ProgressBar progressBar;
    public OnFinishCallback onFinishCallback;
    public OnBackCallback onBackCallback;
    public AuthorizationListener authorizationListener;

    public SapiWebView(Context context) {
        super(context);
    }

    public SapiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoNetworkView(View view) {
        noNetworkView = view;
    }

    public void setTimeoutView(View view) {
        timeoutView = view;
    }

    public void setProgressBar(ProgressBar bar) {
        progressBar = bar;
    }

    public void setOnFinishCallback(OnFinishCallback callback) {
        onFinishCallback = callback;
    }

    public void setOnBackCallback(OnBackCallback callback) {
        onBackCallback = callback;
    }

    public void setAuthorizationListener(AuthorizationListener listener) {
        authorizationListener = listener;
    }

    /** No Baidu sign-in page can be reached here: the no-network view is shown instead. */
    public void loadLogin(int type) {
        if (noNetworkView != null) {
            noNetworkView.setVisibility(View.VISIBLE);
        }
    }

    public void onAuthorizedResult(int requestCode, int resultCode, Intent data) {
    }

    public interface OnFinishCallback {
    }

    public interface OnBackCallback {
    }
}
