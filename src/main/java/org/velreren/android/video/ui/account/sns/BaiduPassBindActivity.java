package org.velreren.android.video.ui.account.sns;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.sapi2.SapiWebView;
import com.iqiyi.flag.R;

import app.account.webview.BaiduLoginWebActivity;
import app.account.webview.PassBindAuthorizationListener;
import app.account.webview.PassBindBackCallback;
import app.account.webview.PassBindFinishCallback;

/**
 * Binds a Baidu pass account in the SAPI web view.
 */
public class BaiduPassBindActivity extends BaiduLoginWebActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.psdk_layout_sapi_webview);
        this.webView = (SapiWebView) findViewById(R.id.sapi_webview);
        setupErrorViews();
        this.webView.setOnFinishCallback(new PassBindFinishCallback(this));
        this.webView.setOnBackCallback(new PassBindBackCallback(this));
        this.webView.setAuthorizationListener(new PassBindAuthorizationListener(this));
        this.webView.loadLogin(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.webView.onAuthorizedResult(requestCode, resultCode, data);
    }
}
