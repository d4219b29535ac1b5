/*
 * Wraps an ActionListener around a user-info update: failure and cancel are logged and passed
 * straight to callback. Success either completes callback at once or, when needRefresh is set,
 * hands it on to a user-info refresh.
 */
package app.pelvibex;

import org.jetbrains.annotations.NotNull;

import app.account.callback.ActionListener;
import app.device.util2.AppLog;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateUserInfoCallback implements ActionListener {

  @Override
  public void onSuccess() {
    AppLog.debug((Class)UpdateUserInfoCallback.class, "fg.qy: updateUserInfo onSuccess: " + this.needRefresh);

    if (this.needRefresh) {
      // Here callback is not completed directly; what SessionHelper.refreshUserInfo does with it
      // decides which of its methods runs.
      app.device.util2.SessionHelper.refreshUserInfo(this.callback);
    } else {
      this.callback.onSuccess();
    }

  }

  @Override
  public void onFailure(@NotNull String errorCode, @NotNull String reason) {
    // A null code or message throws before logging, so callback hears nothing in that case.
    if (errorCode == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "code");
      throw null;
    } else if (reason == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "failMsg");
      throw null;
    } else {
      AppLog.debug((Class)UpdateUserInfoCallback.class, "fg.qy: updateUserInfo onFailed: "+errorCode);
      this.callback.onFailure(errorCode, reason);
    }
  }

  @Override
  public void onCancel() {

    AppLog.debug((Class)UpdateUserInfoCallback.class, "fg.qy: updateUserInfo onNetworkError");

    this.callback.onCancel();
  }

  public UpdateUserInfoCallback(boolean needRefresh, ActionListener callback) {
    this.needRefresh = needRefresh;
    this.callback = callback;
  }

  public final boolean needRefresh;
  public final ActionListener callback;
}
