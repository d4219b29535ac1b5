package org.velreren.android.video.ui.account.sns;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.sapi2.SapiWebView;
import com.iqiyi.flag.R;

import app.account.webview.BaiduAuthorizationListener;
import app.account.webview.BaiduBackCallback;
import app.account.webview.BaiduFinishCallback;
import app.account.webview.BaiduLoginWebActivity;

/**
 * Baidu login in the SAPI web view, started by class name from PhoneAccountActivity (action 6).
 */
public class BaiduLoginActivity extends BaiduLoginWebActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.psdk_layout_sapi_webview);
        this.webView = (SapiWebView) findViewById(R.id.sapi_webview);
        setupErrorViews();
        this.webView.setOnFinishCallback(new BaiduFinishCallback(this));
        this.webView.setOnBackCallback(new BaiduBackCallback(this));
        this.webView.setAuthorizationListener(new BaiduAuthorizationListener(this));
        this.webView.loadLogin(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.webView.onAuthorizedResult(requestCode, resultCode, data);
    }
}
