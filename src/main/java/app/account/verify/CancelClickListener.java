/*
 * Handles the cancel button on VerifyCodePage: it sends the cancel pingback, clears backEnabled,
 * runs the page's special-action handling and then asks the activity to handle a back press.
 */
package app.account.verify;

import android.view.View;
import passport.pingback.PassportPingback;

public class CancelClickListener implements View.OnClickListener {
    public final VerifyCodePage host;

    @Override
    public void onClick(View view) {
        PassportPingback.sendAltPingback("psprt_cncl", host.getPageName());
        host.backEnabled = false;
        VerifyCodePage.handleSpecialAction(host);
        host.activity.handleBackPress();
    }

    public CancelClickListener(VerifyCodePage verifyCodePage) {
        this.host = verifyCodePage;
    }
}
