/*
 * Receives the outcome of the one-key phone number prefetch and races PrefetchTimeoutCallback
 * through two activity flags. If the timeout has not yet set guideShown, it sets startedFlag so
 * the timeout will not act, logs the time elapsed since startTime, and calls onPostLogin with true
 * on success or false on failure. A result arriving after the timeout only sends a pingback.
 */
package passport.login.ui;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.video.module.icommunication.Callback;

import passport.helper.LogUtil;
import passport.pingback.PassportPingback;

/**
 * 一键预取号回调
 */
public class PhonePrefetchCallback extends Callback<Object> {

  public final PassportLoginUiImpl presenter;
  public final LiteAccountActivity activity;
  public final long startTime;

  public PhonePrefetchCallback(PassportLoginUiImpl loginUi, LiteAccountActivity la, long startSmsLogin) {
    presenter = loginUi;
    activity = la;
    startTime = startSmsLogin;
  }

  @Override
  public void onFail(Object data) {
    if (!activity.guideShown) {
      activity.startedFlag = true;
      LogUtil.logFormat("PassportLoginUIImpl", "prefetch phone fail time is %d", (System.currentTimeMillis() - startTime));
      presenter.onPostLogin(false, activity);
    } else {
      PassportPingback.sendSimpleAltPingback("quick_getphoneex");
    }
  }

  @Override
  public void onSuccess(Object data) {
    if (!activity.guideShown) {
      activity.startedFlag = true;
      LogUtil.logFormat("PassportLoginUIImpl", "prefetch phone success time is %d", (System.currentTimeMillis() - startTime));
      presenter.onPostLogin(true, activity);
    } else {
      PassportPingback.sendSimpleAltPingback("quick_getphoneex");
    }
  }
}
