/*
 * Base page for entering a phone number and region and requesting an SMS verification code.
 * initViews wires the region picker, the number field's text watcher and the clear button, and
 * initRegion restores the last region or falls back to code 86. submitPhone checks the account
 * through SessionHelper with a VerifyCallback, which either sends the code at once or sets
 * verifyPending and shows a protocol dialog. SmsCodeCallback then handles the send result.
 * Subclasses supply getVerifyType, but while verifyPending is set, getSmsType and getPageAction
 * use 1 instead. The static accessors give those callbacks the host activity, page tag or page
 * name.
 */
package passport.ui.phone;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import account.ui.base.FragmentStackActivity;
import app.account.callback.FullActionListener;
import app.account.callback.PassportManager;
import app.account.page.BaseAccountPage;
import app.sync.PassportUiHandler;
import app.device.util2.SessionHelper;
import app.passport.helper.PassportHelper;
import config.AreaCode;
import passport.helper.PassportUtils;

public abstract class BasePhoneVerifyFragment extends BaseAccountPage {

  public TextView submitButton;
  public TextView regionText;
  public EditText phoneEditText;
  public ImageView clearButton;
  /**
   * Region chosen in the area-code list; it is assigned only in onActivityResult. initRegion fills
   * areaCode and regionName instead, and its local variable named region shadows this field.
   */
  public AreaCode region;
  /**
   * Snapshot of the field text taken when a send or check starts; SmsCodeCallback.onSuccess passes
   * this value, not the live text, on to the code page.
   */
  public String phoneNumber;
  public String regionName;
  /**
   * Dialing code string that isPhoneValid compares with "86" and "886" and that every request
   * sends along with the number.
   */
  public String areaCode;
  public boolean inspectFlag;
  /**
   * Set true by VerifyCallback when the account check returns false, and false when it returns
   * true; while true, getSmsType and getPageAction use 1 instead of getVerifyType().
   */
  public boolean verifyPending;
  /**
   * One callback instance shared by both send paths: sendVerifyCode and the request code 2 and 3
   * branch of onActivityResult.
   */
  public FullActionListener smsCallback = new SmsCodeCallback(this);

  public abstract int getVerifyType();

  /**
   * Sent as KEY_AREA_TYPE to the area-code list by RegionPickerClickListener; subclasses override
   * it to change the list shown.
   */
  public int getAreaType() {
    return 1;
  }

  public boolean needInspect() {
    return false;
  }

  public boolean isMdeviceChangePhone() {
    return false;
  }

  public String getPhoneText() {
    return phoneEditText.getText().toString();
  }

  /**
   * showLoading is false when the caller already shows the loading dialog, as VerifyCallback does
   * after submitPhone; SmsCodeCallback hides it in each of its callbacks while the fragment is
   * added.
   */
  public void sendVerifyCode(boolean showLoading) {
    PassportUtils.hideKeyboard(getActivity());
    if (showLoading) {
      activity.showLoading(activity.getString(R.string.psdk_loading_wait));
    }
    // Re-read here so phoneNumber matches the number actually sent.
    phoneNumber = getPhoneText();
    PassportManager.getInstance().sendCaptchaCheck(getSmsType(), phoneNumber, areaCode, smsCallback);
  }

  /**
   * Disables submit first; it stays off until a SmsCodeCallback outcome enables it again.
   */
  public void resendCode() {
    setSubmitEnabled(false);
    sendVerifyCode(true);
  }

  /**
   * Same choice as getSmsType but returns the raw type without toActionCode; SmsCodeCallback sends
   * it to the code page as page_action_vcode.
   */
  public static int getPageAction(BasePhoneVerifyFragment instance) {
    return instance.verifyPending ? 1 : instance.getVerifyType();
  }

  /**
   * Static accessors used by the callbacks in this package; each returns the given fragment's host
   * activity, page tag or page name.
   */
  public static FragmentStackActivity getDialogForOverLimitHost(BasePhoneVerifyFragment instance) {
    return instance.activity;
  }

  public static String getScene(BasePhoneVerifyFragment instance) {
    return instance.getPageTag();
  }

  public static FragmentStackActivity getDialogForCheck(BasePhoneVerifyFragment instance) {
    return instance.activity;
  }

  public static FragmentStackActivity getDialogForPasswordCheck(BasePhoneVerifyFragment instance) {
    return instance.activity;
  }

  public static FragmentStackActivity getDialogForErrorMessage(BasePhoneVerifyFragment instance) {
    return instance.activity;
  }

  public static FragmentStackActivity getDialogForNetworkErrorA(BasePhoneVerifyFragment instance) {
    return instance.activity;
  }

  public static FragmentStackActivity getDialogForNetworkErrorB(BasePhoneVerifyFragment instance) {
    return instance.activity;
  }

  public static FragmentStackActivity getDialogForSmsSuccess(BasePhoneVerifyFragment instance) {
    return instance.activity;
  }

  public static String getLoginPhone(BasePhoneVerifyFragment instance) {
    return instance.getPageName();
  }

  public static FragmentStackActivity getDialogForSend(BasePhoneVerifyFragment instance) {
    return instance.activity;
  }

  public static FragmentStackActivity getDialogForSuccessTip(BasePhoneVerifyFragment instance) {
    return instance.activity;
  }

  public static FragmentStackActivity getDialogForVerifyOk(BasePhoneVerifyFragment instance) {
    return instance.activity;
  }

  public static String getVerifyScene(BasePhoneVerifyFragment instance) {
    return instance.getPageTag();
  }

  public static FragmentStackActivity getDialogForVerifyPhone2(BasePhoneVerifyFragment instance) {
    return instance.activity;
  }

  public static FragmentStackActivity getDialogForVerifyPhone(BasePhoneVerifyFragment instance) {
    return instance.activity;
  }

  public static FragmentStackActivity getDialogForSmsTimeout(BasePhoneVerifyFragment instance) {
    return instance.activity;
  }

  public static String getSendPhone(BasePhoneVerifyFragment instance) {
    return instance.getPageName();
  }

  public static FragmentStackActivity getDialogForSmsResult(BasePhoneVerifyFragment instance) {
    return instance.activity;
  }

  public static String getFailPhone(BasePhoneVerifyFragment instance) {
    return instance.getPageName();
  }

  public static FragmentStackActivity getDialogForCodeBind(BasePhoneVerifyFragment instance) {
    return instance.activity;
  }

  public static FragmentStackActivity getDialogForRegionError(BasePhoneVerifyFragment instance) {
    return instance.activity;
  }

  public static String getRetryPhone(BasePhoneVerifyFragment instance) {
    return instance.getPageName();
  }

  public static FragmentStackActivity getDialogForSmsRetry(BasePhoneVerifyFragment instance) {
    return instance.activity;
  }

  public static String getSwitchPhone(BasePhoneVerifyFragment instance) {
    return instance.getPageName();
  }

  public static FragmentStackActivity getDialogForLoginCheck(BasePhoneVerifyFragment instance) {
    return instance.activity;
  }

  public static FragmentStackActivity getDialogForNetworkTip(BasePhoneVerifyFragment instance) {
    return instance.activity;
  }

  public static FragmentStackActivity getDialogForSmsSend(BasePhoneVerifyFragment instance) {
    return instance.activity;
  }

  public static String getVerifyPhone(BasePhoneVerifyFragment instance) {
    return instance.getPageName();
  }

  public static FragmentStackActivity getDialogForTimeout(BasePhoneVerifyFragment instance) {
    return instance.activity;
  }

  public static String getTimeoutPhone(BasePhoneVerifyFragment instance) {
    return instance.getPageName();
  }

  public static FragmentStackActivity getDialogForCheckAgain(BasePhoneVerifyFragment instance) {
    return instance.activity;
  }

  public static FragmentStackActivity getDialogForTimeoutTip(BasePhoneVerifyFragment instance) {
    return instance.activity;
  }

  public static FragmentStackActivity getDialogForSmsError(BasePhoneVerifyFragment instance) {
    return instance.activity;
  }

  public static String getStatPhone(BasePhoneVerifyFragment instance) {
    return instance.getPageName();
  }

  /**
   * Must run after contentView is inflated and before initRegion, which writes to regionText.
   * submitButton is found before the watcher is added, and clearButton before any text can change.
   */
  public void initViews() {
    submitButton = contentView.findViewById(R.id.tv_submit);
    regionText = contentView.findViewById(R.id.phone_my_account_region_choice);
    regionText.setOnClickListener(new RegionPickerClickListener(this));
    phoneEditText = contentView.findViewById(R.id.et_phone);
    phoneEditText.addTextChangedListener(new PhoneTextWatcher(this));
    clearButton = contentView.findViewById(R.id.img_delete_t);
    clearButton.setOnClickListener(new ClearPhoneClickListener(this));
  }

  public boolean prepareSubmit() {
    return true;
  }

  /**
   * Length counts characters of the raw field text. With areaCode "86", exactly 11 are needed, so
   * 10 fails and 11 passes. "886" needs exactly 10, and any other code, null included, only needs
   * a non-empty field.
   */
  public boolean isPhoneValid() {
    if ("86".equals(areaCode)) {
      if (getPhoneText().length() != 11) {
        return false;
      }
    } else if ("886".equals(areaCode)) {
      if (getPhoneText().length() != 10) {
        return false;
      }
    } else if (getPhoneText().length() == 0) {
      return false;
    }
    return true;
  }

  /**
   * Uses the stored region only when both code and name are non-empty. Otherwise it falls back to
   * mainland with code 86, unless isAdded() is false, in which case nothing is set.
   */
  public void initRegion() {
    String area = PassportHelper.getLastRegionCode();
    String region = PassportHelper.getLastRegionName();
    if (PassportUtils.isEmptyOrNull(area) || PassportUtils.isEmptyOrNull(region)) {
      if (!isAdded()) {
        return;
      }
      ((PassportUiHandler) SessionHelper.getDataStore()).isSwitchEnabled();
      regionName = getString(R.string.psdk_phone_my_setting_region_mainland);
      regionText.setText(regionName);
      areaCode = "86";
    } else {
      areaCode = area;
      regionName = region;
      regionText.setText(regionName);
    }
  }

  /**
   * Request code 0 is the area-code list started by RegionPickerClickListener; the chosen region
   * is saved for the next initRegion. Request codes 2 and 3 resend the code with a token taken
   * from the result, or a null token when no data comes back.
   */
  @Override public void onActivityResult(int reqCode, int retCode, Intent data) {
    if (reqCode == 0 && retCode == Activity.RESULT_OK) {
      region = data.getParcelableExtra("region");
      if (region != null) {
        areaCode = region.code;
        regionText.setText(region.name);
        // Re-checked here because a region change fires no text change; for example, 10 characters
        // become valid when switching from 86 to 886.
        submitButton.setEnabled(isPhoneValid());
        PassportHelper.setLastRegionCode(areaCode);
        PassportHelper.setLastRegionName(region.name);
      }
    } else if ((reqCode == 2 || reqCode == 3) && retCode == Activity.RESULT_OK) {
      activity.showLoading(activity.getString(R.string.psdk_loading_wait));
      phoneNumber = getPhoneText();
      String token = null;
      if (data != null) {
        token = data.getStringExtra("token");
      }
      PassportManager.getInstance().sendWithSms(getSmsType(), phoneNumber, areaCode, token, smsCallback);
    }
  }

  /**
   * Disables submit and shows loading, then VerifyCallback decides whether to send the code
   * directly or to show the protocol dialog first.
   */
  public void submitPhone() {
    PassportHelper.setLastLoginWay("LoginBySMSUI");
    setSubmitEnabled(false);
    phoneNumber = getPhoneText();
    activity.showLoading(activity.getString(R.string.psdk_loading_wait));
    SessionHelper.checkAccount(areaCode, phoneNumber, new VerifyCallback(this));
  }

  /**
   * Does nothing while submitButton is null, that is, before initViews has run.
   */
  public void setSubmitEnabled(boolean value) {
    if (submitButton != null) {
      submitButton.setEnabled(value);
    }
  }

  /**
   * Example: with verifyPending true, the value 1 is mapped by toActionCode whatever the
   * subclass's getVerifyType() returns.
   */
  public final int getSmsType() {
    int vt = verifyPending ? 1 : getVerifyType();
    return PassportHelper.toActionCode(vt);
  }
}
