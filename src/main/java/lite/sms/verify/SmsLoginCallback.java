/*
 * Handles the result of the code request made by requestVcode. While the fragment is still added,
 * each outcome hides loading and sends message 2 to the countdown handler. Success also shows a
 * toast and then either hands a new registration to the lite service or calls requestOrFinish on
 * the activity.
 */
package lite.sms.verify;

import com.iqiyi.flag.R;
import app.account.callback.ActionListener;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import passport.helper.PassportUtils;
import passport.lite.facade.LiteAccountServiceImpl;

public class SmsLoginCallback implements ActionListener
{
    public final SmsLoginFragment owner;
    /**
     * True for a new account; it picks the success toast, the new-user flag and the branch taken
     * after success.
     */
    public final boolean registering;

    public SmsLoginCallback(final SmsLoginFragment owner, final boolean registering)
    {
        super();
        this.owner = owner;
        this.registering = registering;
    }

    @Override
    public void onFailure(final String code, final String error)
    {
        if (!owner.isAdded())
        {
            return;
        }
        owner.activity.hideLoading();
        SmsLoginFragment.getCountdown(owner).sendEmptyMessage(2);
        SmsLoginFragment.showErrorToast(owner, error);
    }
    
    @Override
    public void onCancel()
    {
        if (!owner.isAdded())
        {
            return;
        }
        owner.activity.hideLoading();
        SmsLoginFragment.getCountdown(owner).sendEmptyMessage(2);
        SmsLoginFragment.showErrorToast(owner, owner.getString(R.string.psdk_net_err));
    }

    @Override
    public void onSuccess()
    {
        // The success pingback and last login way are written before the isAdded check, so they
        // are recorded even when the page is gone.
        owner.logSuccess();

        PassportHelper.setLastLoginWay("LoginBySMSUI");
        if (!owner.isAdded())
        {
            return;
        }
        PassportUtilsKt.setNewRegUser(registering);
        SmsLoginFragment.getCountdown(owner).sendEmptyMessage(2);
        PassportUtils.hideKeyboard(owner.activity);
        owner.activity.hideLoading();
        ToastUtils.show(owner.activity, registering ? R.string.psdk_phone_my_account_reg_success : R.string.psdk_login_success);
        // Only a registration with the lite service enabled removes this fragment and calls
        // isLoginRequired; a plain login goes to requestOrFinish.
        if (registering && LiteAccountServiceImpl.Holder.instance.isEnabled())
        {
            owner.removeFragment();
            LiteAccountServiceImpl.Holder.instance.isLoginRequired(owner.activity);
        }
        else
        {
            owner.activity.requestOrFinish();
        }
    }
}
