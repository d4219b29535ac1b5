package org.velreren.android.video.ui.account.sns;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.sapi2.SapiWebView;
import com.iqiyi.flag.R;

import app.account.webview.BaiduLoginWebActivity;
import app.account.webview.CustomLoginAuthorizationListener;
import app.account.webview.CustomLoginBackCallback;
import app.account.webview.CustomLoginBackClickListener;
import app.account.webview.CustomLoginFinishCallback;

/**
 * Custom login page in the SAPI web view. Back steps through the web history first
 * (CustomLoginBackClickListener).
 */
public class CustomLoginPageActivity extends BaiduLoginWebActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.psdk_layout_sapi_webview);
        this.webView = (SapiWebView) findViewById(R.id.sapi_webview);
        setupErrorViews();
        this.webView.setOnFinishCallback(new CustomLoginFinishCallback(this));
        this.webView.setOnBackCallback(new CustomLoginBackCallback(this));
        this.webView.setAuthorizationListener(new CustomLoginAuthorizationListener(this));
        this.webView.loadLogin(1);
    }

    @Override
    public void onBackPressed() {
        new CustomLoginBackClickListener(this).onClick(this.webView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.webView.onAuthorizedResult(requestCode, resultCode, data);
    }
}
