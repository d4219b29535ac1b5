/*
 * Receives the outcome of the six-character code submission made by AreaCodeTextWatcher. Each
 * branch first returns if the fragment is no longer added, then empties the code field, so the
 * next attempt starts from a blank field.
 */
package lite.sms.verify;

import com.iqiyi.flag.R;
import app.account.callback.FlowController;
import app.passport.helper.PassportUtilsKt;
import passport.helper.PassportUtils;
import passport.lite.facade.LiteAccountServiceImpl;

public class SendCodeCallback implements FlowController
{
    public final SmsLoginFragment owner;

    public SendCodeCallback(final SmsLoginFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onNext(final String action)
    {
        if (!owner.isAdded())
        {
            return;
        }

        SmsLoginFragment.clearPhoneField(owner);
        owner.activity.hideLoading();
        LiteAccountServiceImpl.Holder.instance.openUrl(owner.activity, action, owner.getPingbackName());

    }

    @Override
    public void onNextWithFlag(final String actionBy, boolean registering)
    {
        if (!owner.isAdded())
        {
            return;
        }

        SmsLoginFragment.clearPhoneField(owner);
        // Loading stays shown here; the follow-up request's SmsLoginCallback hides it in each of
        // its outcomes.
        SmsLoginFragment.requestCodeFor(owner, actionBy, registering);
    }
    
    @Override
    public void onSkip(final String rawError)
    {
        if (!owner.isAdded())
        {
            return;
        }
        
        owner.activity.hideLoading();
        SmsLoginFragment.clearPhoneField(owner);
        if (!PassportUtils.isEmptyOrNull(rawError))
        {
            // For P00182 and P00180 the dialog shows the part after the first '#': "P00180#Too
            // many tries" shows "Too many tries". With no '#', indexOf gives -1 and the whole
            // string is shown.
            if (rawError.startsWith("P00182") || rawError.startsWith("P00180"))
            {
                final int ind = rawError.indexOf('#');
                final String errText = rawError.substring(ind + 1);
                PassportUtilsKt.showSignInFailedDialog(owner.activity, errText, null);
                return;
            }
        }
        // Every other error, including null or empty, ends in a toast.
        SmsLoginFragment.showErrorToast(owner, rawError);
    }
    
    @Override
    public void onBack()
    {
        if (!owner.isAdded())
        {
            return;
        }
        SmsLoginFragment.clearPhoneField(owner);
        owner.activity.hideLoading();
        SmsLoginFragment.showErrorToast(owner, owner.getString(R.string.psdk_net_err));

    }
}
