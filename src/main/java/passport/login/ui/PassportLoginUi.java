/*
 * Contract between login callers and the concrete login UI. It covers code and account
 * verification requests reported through HttpCallback, result and error handling on the account
 * activity types, mode and readiness queries, and the lite view lifecycle. LoginUiProxy implements
 * it by forwarding to a static delegate of this same type.
 */
package passport.login.ui;

import app.account.callback.ActionListener;
import app.account.callback.ExtendedActionListener;
import app.http.request.HttpCallback;
import account.ui.base.AnimationAwareActivity;
import account.ui.base.BaseAccountActivity;
import account.ui.base.FragmentStackActivity;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public interface PassportLoginUi {
  void showPhoneResult(boolean flag, String first, String second, String third, ExtendedActionListener listener);

  boolean isSmsLogin();

  void requestCode(int type, String first, String second, String third, HttpCallback<Void> callback);

  void showDialog(String key, ActionListener listener);

  void verifyAccount(String first, String second, String third, HttpCallback<Void> callback);

  void loginWithToken(AnimationAwareActivity activity, String first, String second);

  /**
   * The boolean result is passed back through the proxy, which reports false when no delegate is
   * set.
   */
  boolean handleError(BaseAccountActivity activity, int code, String value);

  void handleResultWith(FragmentStackActivity activity, String first, String second);

  void handleResult(FragmentStackActivity activity);

  void toggleLoading(boolean enabled);

  boolean isReady();

  boolean isPhoneLogin();

  boolean isGuestMode();

  void initLiteView(LiteAccountActivity activity);

  void destroyLiteView(LiteAccountActivity activity);
}
