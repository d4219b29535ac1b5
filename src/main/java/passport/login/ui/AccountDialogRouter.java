/*
 * Implements LoginNavigator by handing each navigation request straight to the shared
 * sign-in-failed dialog helper or to the static launchers of the message and re-login guide
 * activities, keeping no state of its own.
 */
package passport.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import app.passport.helper.LoginNavigator;
import app.passport.helper.PassportUtilsKt;

import org.velreren.android.video.ui.account.dialog.GuideReLoginActivity;
import org.velreren.android.video.ui.account.dialog.MsgDialogActivity;

public final class AccountDialogRouter implements LoginNavigator {
  @Override
  public void showMsgDialog(Activity activity, String community, DialogInterface.OnDismissListener listener) {
    // The dismiss listener is passed through unchanged, so the caller still learns when the dialog
    // closes.
    PassportUtilsKt.showSignInFailedDialogAndLog(activity, community, listener);
  }

  @Override
  public void showReLoginMsg(String msg) {
    MsgDialogActivity.start(null, msg);
  }

  @Override
  public void showGuideReLogin(String reqToken, String nameTips) {
    GuideReLoginActivity.launchReLogin((Context) null, reqToken, nameTips);
  }
}
