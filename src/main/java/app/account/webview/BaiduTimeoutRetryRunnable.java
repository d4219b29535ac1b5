/*
 * Runs from the web view's queue after a timeout retry tap. It hides the timeout view (INVISIBLE
 * keeps its layout space) and reloads the activity's SapiWebView.
 */
package app.account.webview;

import android.view.View;

public class BaiduTimeoutRetryRunnable implements Runnable {
    public final BaiduTimeoutRetryClickListener owner;

    public BaiduTimeoutRetryRunnable(BaiduTimeoutRetryClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.view.setVisibility(View.INVISIBLE);
        this.owner.activity.webView.reload();
    }
}
