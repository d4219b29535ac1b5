/*
 * Handles a tap in the page's problems dialog: it dismisses the dialog, then chooses an action
 * from the tapped position and the page's actionCode.
 */
package app.account.verify;

import android.view.View;
import android.widget.AdapterView;

public class ItemClickListener implements AdapterView.OnItemClickListener {
    public final VerifyCodePage host;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        host.problemsDialog.dialog.dismiss();
        // For action codes 1 and 2 the list has no appeal entry, so the later items move up
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    VerifyCodePage.openHelp(host);
                    return;
                }
                return;
            } else if (host.actionCode == 2 || host.actionCode == 1) {
                VerifyCodePage.openHelp(host);
                return;
            }
        } else if (!(host.actionCode == 2 || host.actionCode == 1)) {
            VerifyCodePage.openAppeal(host);
            return;
        }
        VerifyCodePage.showSmsDelayTips(host);
    }

    public ItemClickListener(VerifyCodePage verifyCodePage) {
        this.host = verifyCodePage;
    }
}
