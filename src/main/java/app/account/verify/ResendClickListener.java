/*
 * Click handler for the OK button of the failure dialog that SmsSendCallback.onFailure shows. It
 * reports the error code when one was given and resets the code input for another try.
 */
package app.account.verify;

import android.view.View;
import android.widget.TextView;
import app.http.request.PassportSignHelper;

public class ResendClickListener implements View.OnClickListener {
    public final VerifyEmailCodeUI page;
    public final String reason;

    public ResendClickListener(VerifyEmailCodeUI page, String reason) {
        this.page = page;
        this.reason = reason;
    }

    @Override
    public void onClick(View view) {
        if (this.reason != null) {
            PassportSignHelper.reportPsprtEvent(this.page.getPageName(), this.reason, "1/1");
        }
        // Index 0 must be set before getCurrentBlock so focus lands on the first block.
        VerifyEmailCodeUI.getInputPanel(this.page).currentIndex = 0;
        VerifyEmailCodeUI.getInputPanel(this.page).getCurrentBlock().requestFocus();
        for (TextView block : VerifyEmailCodeUI.getInputPanel(this.page).codeBlocks) {
            block.setText((CharSequence) null);
        }
        // Input stays locked while resetRunnable waits 650 ms on resetHandler.
        VerifyEmailCodeUI.getInputPanel(this.page).inputLocked = true;
        VerifyEmailCodeUI.getInputPanel(this.page).resetHandler.postDelayed(VerifyEmailCodeUI.getInputPanel(this.page).resetRunnable, 650L);
    }
}
