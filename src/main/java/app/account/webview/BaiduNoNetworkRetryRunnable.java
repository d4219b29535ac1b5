/*
 * Runs from the web view's queue after a no-network retry tap. It hides the error view (INVISIBLE
 * keeps its layout space) and reloads the activity's SapiWebView.
 */
package app.account.webview;

import android.view.View;

public class BaiduNoNetworkRetryRunnable implements Runnable {
    public final BaiduNoNetworkRetryClickListener owner;

    public BaiduNoNetworkRetryRunnable(BaiduNoNetworkRetryClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.view.setVisibility(View.INVISIBLE);
        this.owner.activity.webView.reload();
    }
}
