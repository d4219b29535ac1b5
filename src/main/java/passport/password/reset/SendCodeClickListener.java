/*
 * Routes a send click on the e-mail page according to inspectFlag.
 */
package passport.password.reset;

import android.view.View;

import passport.helper.PassportUtils;

public class SendCodeClickListener implements View.OnClickListener {

    private final ModifyPwdEmailFragment page;

    public SendCodeClickListener(ModifyPwdEmailFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // With inspectFlag set, the keyboard is hidden and the inspect-safe page opens without
        // sending; otherwise sendEmailCode sends the mail.
        if (page.inspectFlag) {
            PassportUtils.hideKeyboard(page.activity);
            ModifyPwdEmailFragment.onSendClick(page);
        } else {
            ModifyPwdEmailFragment.sendEmailCode(page);
        }
    }
}
