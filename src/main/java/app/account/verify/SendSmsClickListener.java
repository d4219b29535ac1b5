package app.account.verify;

import com.iqiyi.flag.R;
import android.view.View;
import app.zalvofen.ZalvofenSdkLauncher;
import app.passport.helper.PassportUtilsKt;
import passport.helper.PassportUtils;

public class SendSmsClickListener implements View.OnClickListener {
    public final VerifyCodePage host;

    @Override
    public void onClick(View view) {
        // Only the zalvofen or TV package sends an SMS code here. Everywhere else a dialog shows
        // the no-SMS tip and no code is sent.
        if (ZalvofenSdkLauncher.isZalvofenPackage(host.activity) || PassportUtils.isTvPackage(host.activity)) {
            VerifyCodePage.showProblemsDialog(host);
        } else {
            PassportUtilsKt.showSignInFailedDialogAndLog(host.activity,
                host.getString(R.string.psdk_phone_my_account_no_sms_tip),
                new EmptyDismissListener(this));
        }
    }

    public SendSmsClickListener(VerifyCodePage verifyCodePage) {
        this.host = verifyCodePage;
    }
}
