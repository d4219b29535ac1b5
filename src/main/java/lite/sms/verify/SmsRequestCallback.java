/*
 * Created by LoginClickListener and onSendClick, and owner of both protocol-dialog listeners,
 * which reach the fragment through its owner field.
 */
package lite.sms.verify;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.content.DialogInterface;

import app.http.request.HttpCallback;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;

/**
 * Handles the checkAccount result. It either sends the code straight away or shows the protocol
 * dialog first.
 */
public class SmsRequestCallback implements HttpCallback
{
    public final SmsLoginFragment owner;

    public SmsRequestCallback(final SmsLoginFragment owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(final Object obj)
    {
        // obj must be a non-null Boolean, or the cast and unboxing throw. True sends the code at
        // once with loading still shown; false hides loading and the keyboard and leaves the next
        // step to the dialog.
        final boolean needProtocolConfirm = (Boolean) obj;
        if (needProtocolConfirm)
        {
            owner.sendVerifyCode(false, false);
        }
        else
        {
            owner.activity.hideLoading();
            PassportUtils.hideKeyboard(owner.activity);
            PassportUtilsKt.showRegisterProtocolDialog(owner.activity, new DialogConfirmListener(this), new DialogCancelListener(this));
        }
    }

    @Override
    public void onError(final Object obj)
    {
        if (obj instanceof String)
        {
            final String errText = (String) obj;
            // Error P00159 counts as a go-ahead: the code is sent and no failure pingback is
            // recorded.
            if ("P00159".equals(errText))
            {
                owner.sendVerifyCode(false, false);
                return;
            }
            owner.activity.hideLoading();
            PassportUtilsKt.showSignInFailedDialogAndLog((Activity) owner.activity, errText, (DialogInterface.OnDismissListener) null);
        }
        else
        {
            owner.activity.hideLoading();
            ToastUtils.show(owner.activity, R.string.psdk_tips_network_fail_and_try);
        }
        // Reached for every other error, string or not.
        PassportPingback.sendLoginFailed(owner.getPingbackName());
    }
}
