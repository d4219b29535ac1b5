/*
 * Retry handler for the no-network view. A click posts a BaiduNoNetworkRetryRunnable to the web
 * view's queue, and that runnable reads activity and view from this listener.
 */
package app.account.webview;

import android.view.View;

public class BaiduNoNetworkRetryClickListener implements View.OnClickListener {
    public final BaiduLoginWebActivity activity;
    public final View view;

    public BaiduNoNetworkRetryClickListener(BaiduLoginWebActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.activity.webView.post(new BaiduNoNetworkRetryRunnable(this));
    }
}
