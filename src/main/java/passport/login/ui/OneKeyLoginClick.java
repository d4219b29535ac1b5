/*
 * Click handler for one-key login on the lite account screen: it logs the click through the SMS
 * login fragment, then starts login with the prefetched phone number, passing that fragment along
 * with the activity.
 */
package passport.login.ui;

import android.view.View;

import app.login.prefetch.PassportHelper;
import lite.sms.verify.SmsLoginFragment;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

/**
 * 一键登录点击
 */
public class OneKeyLoginClick implements View.OnClickListener {

  public final SmsLoginFragment presenter;
  public final LiteAccountActivity activity;

  public OneKeyLoginClick(PassportLoginUiImpl loginUi, SmsLoginFragment smsLoginFragment, LiteAccountActivity la) {
    presenter = smsLoginFragment;
    activity = la;
  }

  @Override
  public void onClick(View v) {
    presenter.logOkClick();
    PassportHelper.loginWithPrefetch(activity, presenter);
  }
}
