/*
 * Runs from the web view's queue after a no-network retry tap. It hides the error view, keeping
 * its layout space, and reloads the fragment's SapiWebView.
 */
package app.account.webview;

import android.view.View;

public class FragmentNoNetworkRetryRunnable implements Runnable {
    public final FragmentNoNetworkRetryClickListener owner;

    public FragmentNoNetworkRetryRunnable(FragmentNoNetworkRetryClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.view.setVisibility(View.INVISIBLE);
        SapiWebFragment.getWebView(this.owner.fragment).reload();
    }
}
