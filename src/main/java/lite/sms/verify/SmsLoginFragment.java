/*
 * SMS login page: the user picks a region, types a phone number and requests a code, and text
 * typed into the field held in areaCodeView submits itself at six characters. Listeners and
 * callbacks live in separate classes and reach back through public fields and the static helpers
 * here. The request path is LoginClickListener, checkAccount and SmsRequestCallback; code entry
 * runs AreaCodeTextWatcher, smsLoginOrRegister and SendCodeCallback.
 */
package lite.sms.verify;

import com.iqiyi.flag.R;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import app.device.util2.SessionHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import app.sync.PassportUiHandler;
import passport.helper.PassportUtils;
import passport.lite.facade.LiteAccountServiceImpl;
import passport.pingback.PassportPingback;

public class SmsLoginFragment extends AbstractSmsLoginFragment implements CountdownHandler.CountdownListener
{
    /**
     * Made with this fragment as its CountdownListener; callbacks send it message 2 and
     * onInspectPassed sends message 1.
     */
    public CountdownHandler countdown;
    public ImageView clearView;
    public EditText areaCodeView;
    public View.OnClickListener submitListener;

    public SmsLoginFragment()
    {
        super();
        countdown = new CountdownHandler(this);
        submitListener = new LoginClickListener(this);
    }

    public static CountdownHandler getCountdown(final SmsLoginFragment fragment)
    {
        return fragment.countdown;
    }
    
    /**
     * Empties the code field in areaCodeView and does nothing before createView has set it.
     */
    public static void clearPhoneField(final SmsLoginFragment owner)
    {
        if (owner.areaCodeView != null)
        {
            owner.areaCodeView.setText("");
        }
    }
    
    public static void showErrorToast(final SmsLoginFragment owner, final String s)
    {
        ToastUtils.show(owner.activity, s);
    }
    
    /**
     * Like launch, but attaches the bundle whose phoneNumber and areaCode createView reads; both
     * use the tag "LiteSmsLoginUI".
     */
    public static void launchWithArgs(final LiteAccountActivity host, final Bundle bundle)
    {
        final SmsLoginFragment fragment = new SmsLoginFragment();
        fragment.setArguments(bundle);
        fragment.showFragment(host, "LiteSmsLoginUI");
    }
    
    public static void refreshPhoneState(final SmsLoginFragment fragment, final String input)
    {
        fragment.updateSubmitState(input);
    }

    /**
     * Used by SendCodeCallback.onNextWithFlag to start the code request with the token it
     * received.
     */
    public static void requestCodeFor(final SmsLoginFragment fragment, final String token, final boolean registering)
    {
        fragment.requestVcode(token, registering);
    }

    public static void launch(final LiteAccountActivity act)
    {
        final SmsLoginFragment fragment = new SmsLoginFragment();
        fragment.showFragment(act, "LiteSmsLoginUI");
    }
    @Override
    public int getPageAction()
    {
        return 4;
    }
    
    @Override
    public void onBackPressed()
    {
        PassportPingback.sendLoginCancel(getPingbackName());
        finishActivity();
    }
    
    @Override
    public android.support.v4.app.Fragment getFragment()
    {
        return this;
    }
    
    @Override
    public String getPingbackName()
    {
        return "pssdkhf-ph";
    }
    
    @Override
    public boolean isInspectFlag()
    {
        return true;
    }
    
    @Override
    public void onInspectPassed()
    {
        // Runs once the inspection check passes: the code field gets focus, if created, and the
        // countdown handler gets message 1.
        if (areaCodeView != null)
        {
            areaCodeView.requestFocus();
        }
        countdown.sendEmptyMessage(1);
    }
    
    public void onPreFill()
    {
    }
    
    public void logOkClick()
    {
        PassportPingback.sendEmbedAltPingbackWithBlock("pssdkhf-ph-oc", "Passport", getPingbackName());
    }
    
    public void logPsClick()
    {
        PassportPingback.sendEmbedAltPingbackWithBlock("pssdkhf-ph-ps", "Passport", getPingbackName());
    }
    
    public void logSuccess()
    {
        PassportPingback.sendEmbedSimpleAltPingback("pssdkhf-phscs");
    }
    
    public final void requestVcode(final String token, final boolean registering)
    {
        // Sent with the "psms" source; SmsLoginCallback keeps registering to choose the success
        // toast and the next page.
        SessionHelper.sendRequest(token, true, "psms", new SmsLoginCallback(this, registering));
    }
    
    @Override
    public void onCountdown(final int i)
    {
        // Ticks can arrive after the fragment is detached, so nothing is touched then; while
        // counting, the button is disabled and shows i, so 30 gives the count text formatted with
        // 30.
        if (!isAdded())
        {
            return;
        }
        sendButton.setEnabled(false);
        sendButton.setText(getString(R.string.psdk_send_count_authcode, Integer.valueOf(i)));
    }

    @Override
    public void showLoading()
    {
        activity.showLoading(null);
    }

    @Override
    public void hideLoading()
    {
        activity.hideLoading();
    }

    public final void updateSubmitState(final String raw)
    {
        // String.valueOf turns a null raw into "null", so only an empty string hides the clear
        // icon; the send button follows isPhoneValid, not raw.
        final boolean empty = PassportUtils.isEmptyOrNull(String.valueOf(raw));
        clearView.setVisibility(empty ? View.GONE : View.VISIBLE);
        sendButton.setEnabled(isPhoneValid());
    }

    @Override
    public void onCountdownFinished()
    {
        if (!isAdded())
        {
            return;
        }
        // When the countdown ends the button is enabled and shows the get-code text again,
        // whatever the phone field holds.
        sendButton.setEnabled(true);
        sendButton.setText(getString(R.string.psdk_bind_phone_number_get_msg_text));
    }

    @NonNull
    @Override
    public View createView(Bundle savedInstanceState)
    {
        // The layout comes from the lite service theme, so every id looked up below must exist in
        // that layout, or the listener calls throw.
        final View root = View.inflate(activity, LiteAccountServiceImpl.Holder.instance.getThemeResId(), null);
        activity.getFrameView().setVisibility(View.VISIBLE);

        clearView = (ImageView) root.findViewById(R.id.psdk_phone_clear);
        clearView.setOnClickListener(new ClearPhoneClickListener(this));
        sendButton = (TextView) root.findViewById(R.id.tv_submit);

        areaCodeText = (TextView) root.findViewById(R.id.phone_my_account_region_choice);
        root.findViewById(R.id.phone_my_account_region_choice).setOnClickListener(new AreaCodeClickListener(this));

        areaCodeView = (EditText) root.findViewById(R.id.et_areacode);
        areaCodeView.addTextChangedListener(new AreaCodeTextWatcher(this));

        phoneInput = (EditText) root.findViewById(R.id.et_phone);
        // fillPhoneNumber runs before the watcher is attached, so text it sets does not reach
        // PhoneTextWatcher.
        fillPhoneNumber(phoneInput);
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));

        sendButton.setEnabled(false);
        
        sendButton.setOnClickListener(submitListener);
        
        final Bundle requestArgs = getArguments();
        // The area code from the arguments is taken only when their phone number passes the
        // numeric check.
        if (requestArgs != null && !PassportUtils.isNotNumeric(requestArgs.getString("phoneNumber")))
        {
            areaCode = requestArgs.getString("areaCode");
            requestArgs.getString("areaName");
        }

        final String lastRegionCode = PassportHelper.getLastRegionCode();
        PassportHelper.getLastRegionName();

        // Area code precedence is one already set, then the last used region, then "86"; each is
        // shown with a plus, so "852" shows as "+852".
        if (!TextUtils.isEmpty(areaCode))
        {
            areaCodeText.setText(new StringBuilder().append("+").append(areaCode).toString());
        }
        else if (!TextUtils.isEmpty(lastRegionCode))
        {
            areaCode = lastRegionCode;
            areaCodeText.setText(new StringBuilder().append("+").append(areaCode).toString());
        }
        else
        {
            ((PassportUiHandler) SessionHelper.getDataStore()).isSwitchEnabled();
            areaCode = "86";
            final int regionResId = R.string.psdk_phone_my_setting_region_mainland;
            activity.getString(regionResId);
            areaCodeText.setText(new StringBuilder().append("+").append(areaCode).toString());
        }

        // A numeric phoneNumber fills the input with the cursor at the end, which also fires
        // PhoneTextWatcher; anything else resets phoneNumber to "".
        if (!PassportUtils.isNotNumeric(phoneNumber))
        {
            phoneInput.setText(phoneNumber);
            phoneInput.setSelection(phoneNumber.length());
        }
        else
        {
            phoneNumber = "";
        }
        
        onPreFill();
        // Called directly because the branch that resets phoneNumber sets no text, so the watcher
        // has not run.
        updateSubmitState(phoneInput.getText().toString());

        PassportHelper.applyThemeRecursive(root);
        LiteAccountServiceImpl.Holder.instance.bindView(activity, root, loginContext, this);
        final TextView protocol = ((TextView) root.findViewById(R.id.psdk_tv_protocol));
        PassportUtilsKt.setProtocolText(activity, protocol);
        PassportPingback.sendEmbedSimpleAltPingback(getPingbackName());
        return root;
    }
    
    @Override
    public void onSendClick() {
        // Same steps as LoginClickListener, with SmsRequestCallback handling the account check.
        PassportPingback.initLogin(getPingbackName(), "psms");
        PassportHelper.setIntentToLogin("LoginBySMSUI");
        
        phoneNumber = getPhoneInputText();
        activity.showLoading(null);
        SessionHelper.checkAccount(areaCode, phoneNumber, new SmsRequestCallback(this));
    }

}
