/*
 * Fires when the prefetch countdown ends. It marks the guide as shown so that a late prefetch
 * result is ignored, and, unless PhonePrefetchCallback has already set startedFlag, it proceeds
 * with onPostLogin(false).
 */
package passport.login.ui;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import passport.countdown.PhoneCountDownTimer;
import passport.helper.LogUtil;

/**
 * 一键预取号超时回调
 */
public class PrefetchTimeoutCallback implements PhoneCountDownTimer.CountDownListener {

  public final PassportLoginUiImpl presenter;
  public final LiteAccountActivity activity;

  public PrefetchTimeoutCallback(PassportLoginUiImpl loginUi, LiteAccountActivity la) {
    presenter = loginUi;
    activity = la;
  }

  @Override
  public void onCountdownFinished() {
    LogUtil.log("PassportLoginUIImpl","prefetch phone is over 2s");
    activity.guideShown = true;
    if (!activity.startedFlag) {
      presenter.onPostLogin(false, activity);
    }
  }
}
