/*
 * Wraps another ActionListener for a cookie renewal: each outcome is logged and passed on to
 * delegate, except that failure code "P999" is passed on as success.
 */
package app.pelvibex;

import org.jetbrains.annotations.NotNull;

import app.account.callback.ActionListener;
import app.device.util2.AppLog;
import kotlin.jvm.internal.Intrinsics;

public final class RenewAuthCookieCallback implements ActionListener {

  @Override
  public void onSuccess() {
    AppLog.debug((Class)RenewAuthCookieCallback.class,"fg.qy: renewAuthcookie onSuccess");
    this.delegate.onSuccess();
  }

  @Override
  public void onFailure(@NotNull String errorCode, @NotNull String reason) {
    // Both arguments are checked first; a null one throws an exception naming it, so nothing is
    // logged or forwarded.
    if (errorCode == null) {
      Intrinsics.checkNotNullParameter(null, "code");
      throw null;
    } else if (reason == null) {
      Intrinsics.checkNotNullParameter(null, "failMsg");
      throw null;
    } else {
      AppLog.debug((Class)RenewAuthCookieCallback.class, "fg.qy: renewAuthcookie onFailed");
      // Example: onFailure("P999", "x") calls delegate.onSuccess(); any other code reaches
      // delegate.onFailure with its reason unchanged.
      if (Intrinsics.areEqual(errorCode, "P999")) {
        this.delegate.onSuccess();
      } else {
        this.delegate.onFailure(errorCode, reason);
      }

    }
  }

  @Override
  public void onCancel() {
    AppLog.debug((Class)RenewAuthCookieCallback.class,"fg.qy: renewAuthcookie onNetworkError");
    this.delegate.onCancel();
  }

  public RenewAuthCookieCallback(ActionListener delegate) {
    this.delegate = delegate;
  }

  public final ActionListener delegate;
}
