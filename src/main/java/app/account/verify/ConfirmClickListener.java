/*
 * Handles the confirm button on VerifyCodePage: it sets backEnabled to true, the opposite of the
 * cancel handler, and sends the confirm pingback.
 */
package app.account.verify;

import android.view.View;
import passport.pingback.PassportPingback;

public class ConfirmClickListener implements View.OnClickListener {
    public final VerifyCodePage host;

    @Override
    public void onClick(View view) {
        host.backEnabled = true;
        PassportPingback.sendAltPingback("psprt_ok", host.getPageName());
    }

    public ConfirmClickListener(VerifyCodePage verifyCodePage) {
        this.host = verifyCodePage;
    }
}
