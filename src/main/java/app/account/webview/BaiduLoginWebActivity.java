/*
 * Activity that hosts a SapiWebView and wires up its error and progress views. setupErrorViews
 * inflates a no-network view and a timeout view. It gives each view a retry listener that hides
 * the view and reloads the page, then adds a thin horizontal progress bar. webView must already be
 * assigned before the call.
 */
package app.account.webview;

import com.iqiyi.flag.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.utils.SapiUtils;

import account.ui.base.AnimationAwareActivity;


import passport.helper.LogUtil;

public class BaiduLoginWebActivity extends AnimationAwareActivity {
    public SapiWebView webView;

    public void setupErrorViews() {
        LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
        View noNetworkView = inflater.inflate(R.layout.psdk_load_data_exception_hint, null);
        noNetworkView.setOnClickListener(new BaiduNoNetworkRetryClickListener(this, noNetworkView));
        this.webView.setNoNetworkView(noNetworkView);
        View timeoutView = inflater.inflate(R.layout.psdk_load_data_exception, null);
        timeoutView.setOnClickListener(new BaiduTimeoutRetryClickListener(this, timeoutView));
        this.webView.setTimeoutView(timeoutView);
        // A RuntimeException while building the progress bar is logged and skipped, leaving both
        // error views installed without a bar.
        try {
            ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
            // Width -1 is MATCH_PARENT and the height is 2dp converted to pixels for this screen.
            // The x and y values of 0 pin the bar to the top-left corner.
            progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(-1, SapiUtils.dip2px(this, 2.0f), 0, 0));
            this.webView.setProgressBar(progressBar);
        } catch (RuntimeException e) {
            LogUtil.log("AccountBaseActivity", e.getMessage());
        }
    }
}
