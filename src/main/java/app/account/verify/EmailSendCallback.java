/*
 * Handles the outcome of sending an email code from VerifyEmailCodeUI.onResend, which passes the
 * instance the page built in its constructor. Every branch first checks that the page is alive, so
 * a late result does not touch its views, and then hides the loading that onResend showed. Success
 * clears the code blocks and reopens the keyboard. Failure and cancel post message 2 to the page's
 * countdown handler and tell the user through a dialog or a toast.
 */
package app.account.verify;

import com.iqiyi.flag.R;
import android.widget.TextView;
import app.account.callback.ActionListener;
import app.http.request.PassportSignHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;

public class EmailSendCallback implements ActionListener {
    public final VerifyEmailCodeUI page;

    public EmailSendCallback(VerifyEmailCodeUI page) {
        this.page = page;
    }

    @Override
    public void onSuccess() {
        if (!page.isPageAlive()) {
            return;
        }
        VerifyEmailCodeUI.getEmailSentHost(page).hideLoading();
        ToastUtils.show(VerifyEmailCodeUI.getEmailSuccessHost(page), R.string.psdk_phone_email_code_send_success);
        // Resets to the first block before clearing, so the keyboard opens on block 0 and new
        // digits fill from the start.
        VerifyEmailCodeUI.getInputPanel(page).currentIndex = 0;
        for (TextView block : VerifyEmailCodeUI.getInputPanel(page).codeBlocks) {
            block.setText((CharSequence) null);
        }
        PassportUtils.showKeyboard(VerifyEmailCodeUI.getInputPanel(page).getCurrentBlock(), VerifyEmailCodeUI.getEmailSentTipHost(page));
    }

    @Override
    public void onFailure(String errorCode, String msg) {
        if (!page.isPageAlive()) {
            return;
        }
        VerifyEmailCodeUI.getResendDoneHost(page).hideLoading();
        PassportSignHelper.reportPsprtEvent(page.getPageName(), errorCode);
        VerifyEmailCodeUI.getHandler(page).sendEmptyMessage(2);
        PassportHelper.showSignInFailedDialogAndLog(VerifyEmailCodeUI.getEmailFailedHost(page), msg, errorCode, page.getPageName(), null);
    }

    @Override
    public void onCancel() {
        if (!page.isPageAlive()) {
            return;
        }
        VerifyEmailCodeUI.getTimeoutRetryHost(page).hideLoading();
        VerifyEmailCodeUI.getHandler(page).sendEmptyMessage(2);
        PassportPingback.sendAltPingback("psprt_timeout", page.getPageName());
        ToastUtils.show(VerifyEmailCodeUI.getTimeoutToastHost(page), R.string.psdk_tips_network_fail_and_try);
    }
}
