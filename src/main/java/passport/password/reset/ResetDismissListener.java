/*
 * Runs when the P00159 failure dialog closes. It records the dismissal and navigates to the
 * modify-password entrance page.
 */
package passport.password.reset;

import android.content.DialogInterface;

import app.passport.test.listener.AccountPageId;
import passport.pingback.PassportPingback;

public class ResetDismissListener implements DialogInterface.OnDismissListener {
    public final ResetExtendedListener flow;

    @Override
    public void onDismiss(DialogInterface dialog) {
        PassportPingback.sendAltPingback("psprt_P00159_1/1", flow.page.getPageName());
        flow.page.activity.navigateToPage(AccountPageId.MODIFY_PWD_ENTRANCE.ordinal(), true, null);
    }

    public ResetDismissListener(ResetExtendedListener flow) {
        this.flow = flow;
    }
}
