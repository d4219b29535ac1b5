/*
 * Login listener whose three outcomes all end by clearing LoginManager's auto-login flag. Success
 * first calls onLogoutStateChanged(true) and launches ResetUserAction, which reloads the user
 * info. Failure first logs the session out through SessionHelper.
 */
package app.pelvibex;

import org.jetbrains.annotations.Nullable;

import app.account.callback.ActionListener;
import app.device.util2.SessionHelper;

public final class LoginResultCallback implements ActionListener {

  @Override
  public void onSuccess() {
    LoginManager.INSTANCE.onLogoutStateChanged(true);

    LoginManager.launchInScope(ResetUserAction.INSTANCE, null);
    LoginManager.INSTANCE.setAutoLoginInProgress(false);
  }

  @Override
  public void onFailure(@Nullable String errorCode, @Nullable String message) {
    SessionHelper.logout();
    LoginManager.INSTANCE.setAutoLoginInProgress(false);
  }

  @Override
  public void onCancel() {
    LoginManager.INSTANCE.setAutoLoginInProgress(false);
  }
}
