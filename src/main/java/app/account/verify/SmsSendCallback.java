/*
 * Handles the outcome of checking the code typed into VerifyEmailCodeUI, which creates one of
 * these for each onVerifyComplete call. On success it routes by the page's action type and inspect
 * flags to the next page or check. On failure or cancel it hides loading, posts message 2 to the
 * countdown handler and re-enables the code blocks so the user can retry. Every method returns
 * early once the page is no longer alive, so a late result never touches detached views.
 */
package app.account.verify;

import com.iqiyi.flag.R;
import android.view.View;
import android.widget.TextView;
import app.account.callback.ActionListener;
import app.http.request.PassportSignHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import lite.sms.verify.SmsCodeViewHolder;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;

public class SmsSendCallback implements ActionListener {
    public final VerifyEmailCodeUI page;

    public SmsSendCallback(VerifyEmailCodeUI page) {
        this.page = page;
    }

    @Override
    public void onSuccess() {
        if (!this.page.isPageAlive()) {
            return;
        }
        PassportUtils.hideKeyboard(VerifyEmailCodeUI.getCodeErrorHost(this.page));
        VerifyEmailCodeUI.getHandler(this.page).sendEmptyMessage(2);
        ToastUtils.show(VerifyEmailCodeUI.getVcodeSuccessHost(this.page), R.string.psdk_phone_my_account_vcode_success);
        // Action types 8 and 11 go straight to the MODIFY_PWD_APPLY page, whatever the inspect
        // flags. Only type 6 with the inspect flag reaches the final else and the finger dialog;
        // every other combination is tested in the branches below.
        if (VerifyEmailCodeUI.getActionType(this.page) == 8 || VerifyEmailCodeUI.getActionType(this.page) == 11) {
            VerifyEmailCodeUI.getResendSuccessHost(this.page).hideLoading();
            VerifyEmailCodeUI.launchModifyPwdFlow(this.page);
        } else if (VerifyEmailCodeUI.getActionType(this.page) != 6 || !VerifyEmailCodeUI.isInspectFlag(this.page)) {
            // With the inspect flag, type 2 opens the bind-phone page on first inspection and
            // returns; if from_second_inspect was set, it shows the phone-verify flow instead.
            // Example: type 2, inspect true and second inspection false lead to launchBindPhone.
            if (VerifyEmailCodeUI.getActionType(this.page) == 2 && VerifyEmailCodeUI.isInspectFlag(this.page)) {
                if (!VerifyEmailCodeUI.isFromSecondInspect(this.page)) {
                    VerifyEmailCodeUI.getSecondInspectHost(this.page).hideLoading();
                    VerifyEmailCodeUI.launchBindPhoneFlow(this.page);
                    return;
                }
                PassportHelper.showPhoneVerifyFlow(VerifyEmailCodeUI.getInspectHost(this.page), VerifyEmailCodeUI.getHiddenPhoneNumber(this.page), VerifyEmailCodeUI.getPhoneNumber(this.page), VerifyEmailCodeUI.getAreaCode(this.page), VerifyEmailCodeUI.getActionType(this.page), false, this.page.getPageName());
            } else if (VerifyEmailCodeUI.getActionType(this.page) == 7 && VerifyEmailCodeUI.isInspectFlag(this.page)) {
                if (!VerifyEmailCodeUI.isFromSecondInspect(this.page)) {
                    VerifyEmailCodeUI.getChangePhoneRetryHost(this.page).hideLoading();
                    VerifyEmailCodeUI.launchChangePhoneFlow(this.page);
                    return;
                }
                PassportHelper.showPhoneVerifyFlow(VerifyEmailCodeUI.getChangePhoneHost(this.page), VerifyEmailCodeUI.getHiddenPhoneNumber(this.page), VerifyEmailCodeUI.getPhoneNumber(this.page), VerifyEmailCodeUI.getAreaCode(this.page), VerifyEmailCodeUI.getActionType(this.page), false, this.page.getPageName());
            } else if (VerifyEmailCodeUI.getActionType(this.page) == 9) {
                // Type 9 passes the area code and phone number as the account and second argument
                // of startVerify. Other types, such as 1, or 2 without the inspect flag, get no
                // further step after the toast.
                VerifyEmailCodeUI.startVerifyCheck(this.page, VerifyEmailCodeUI.getAreaCode(this.page), VerifyEmailCodeUI.getPhoneNumber(this.page));
            }
        } else {
            PassportHelper.showFingerDialogSimple(VerifyEmailCodeUI.getModifyPwdHost(this.page), VerifyEmailCodeUI.getHiddenPhoneNumber(this.page), VerifyEmailCodeUI.getActionType(this.page), VerifyEmailCodeUI.getPhoneNumber(this.page), VerifyEmailCodeUI.getAreaCode(this.page), VerifyEmailCodeUI.getEmail(this.page), false, this.page.getPageName());
        }
    }

    @Override
    public void onFailure(String errorCode, String msg) {
        if (!this.page.isPageAlive()) {
            return;
        }
        VerifyEmailCodeUI.getVoiceCodeHost(this.page).hideLoading();
        PassportSignHelper.reportPsprtEvent(this.page.getPageName(), errorCode);
        VerifyEmailCodeUI.getHandler(this.page).sendEmptyMessage(2);
        SmsCodeViewHolder panel = this.page.inputPanel;
        // pendingDigits is cleared here, as in onVerifyComplete, before the blocks are enabled
        // again.
        panel.pendingDigits = null;
        // re-enable the code blocks for another attempt
        for (View view : panel.codeBlocks) {
            view.setEnabled(true);
            view.setSelected(true);
        }
        // The dialog's OK button gets a ResendClickListener carrying errorCode, so confirming
        // reports that code and resets the input.
        PassportHelper.createFailDialog(this.page.activity, msg, this.page.activity.getString(R.string.psdk_btn_OK), new ResendClickListener(this.page, errorCode), null, null);
    }

    @Override
    public void onCancel() {
        if (!this.page.isPageAlive()) {
            return;
        }
        VerifyEmailCodeUI.getResendFailHost(this.page).hideLoading();
        PassportPingback.sendAltPingback("psprt_timeout", this.page.getPageName());
        VerifyEmailCodeUI.getHandler(this.page).sendEmptyMessage(2);
        VerifyEmailCodeUI verifyEmailCodeUI = this.page;
        String message = verifyEmailCodeUI.getString(R.string.psdk_tips_network_fail_and_try);
        SmsCodeViewHolder panel = verifyEmailCodeUI.inputPanel;
        panel.pendingDigits = null;
        // Repeats the reset that ResendClickListener.onClick does, minus the event report, since a
        // timeout shows a toast rather than a dialog to click.
        for (View view : panel.codeBlocks) {
            view.setEnabled(true);
            view.setSelected(true);
        }
        ToastUtils.show(verifyEmailCodeUI.activity, message);
        panel.currentIndex = 0;
        panel.getCurrentBlock().requestFocus();
        for (TextView block : verifyEmailCodeUI.inputPanel.codeBlocks) {
            block.setText((CharSequence) null);
        }
        panel.inputLocked = true;
        panel.resetHandler.postDelayed(panel.resetRunnable, 650L);
    }
}
