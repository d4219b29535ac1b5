/*
 * Click handler that switches the lite login from SMS to phone and password: it logs the click
 * through the SMS fragment, opens the password page on the same activity, then removes the SMS
 * fragment.
 */
package passport.login.ui;

import android.view.View;

import app.login.qr.LitePhonePwdLoginPage;
import lite.sms.verify.SmsLoginFragment;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

/**
 * 账密登录点击
 */
public class LoginButtonClick implements View.OnClickListener {

  public final SmsLoginFragment presenter;
  public final LiteAccountActivity activity;

  public LoginButtonClick(PassportLoginUiImpl loginUi, SmsLoginFragment smsLoginFragment, LiteAccountActivity la) {
    presenter = smsLoginFragment;
    activity = la;
  }

  @Override
  public void onClick(View v) {
    presenter.logPsClick();
    LitePhonePwdLoginPage.startPhonePwdLogin(activity);
    presenter.removeFragment();
  }
}
