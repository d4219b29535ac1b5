/*
 * Runs from the web view's queue after a timeout retry tap. It hides the timeout view, keeping its
 * layout space, and reloads the fragment's SapiWebView.
 */
package app.account.webview;

import android.view.View;

public class FragmentTimeoutRetryRunnable implements Runnable {
    public final FragmentTimeoutRetryClickListener owner;

    public FragmentTimeoutRetryRunnable(FragmentTimeoutRetryClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.view.setVisibility(View.INVISIBLE);
        SapiWebFragment.getWebView(this.owner.fragment).reload();
    }
}
