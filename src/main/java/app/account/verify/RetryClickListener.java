/*
 * Click handler that forwards the click to handleBackPress on the host activity of the given
 * PhoneVerifyQRCodeFragment.
 */
package app.account.verify;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {
    public final PhoneVerifyQRCodeFragment owner;

    public RetryClickListener(PhoneVerifyQRCodeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        PhoneVerifyQRCodeFragment.getHostActivity(owner).handleBackPress();
    }
}
