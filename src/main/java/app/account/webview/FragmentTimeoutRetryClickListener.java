/*
 * Retry handler for the fragment's timeout view. A click posts a FragmentTimeoutRetryRunnable to
 * the web view's queue, which fetches the view through SapiWebFragment.getWebView.
 */
package app.account.webview;

import android.view.View;

public class FragmentTimeoutRetryClickListener implements View.OnClickListener {
    public final SapiWebFragment fragment;
    public final View view;

    public FragmentTimeoutRetryClickListener(SapiWebFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SapiWebFragment.getWebView(this.fragment).post(new FragmentTimeoutRetryRunnable(this));
    }
}
