package passport.login.ui;

import app.account.callback.ActionListener;
import app.account.callback.ExtendedActionListener;
import app.http.request.HttpCallback;
import account.ui.base.AnimationAwareActivity;
import account.ui.base.BaseAccountActivity;
import account.ui.base.FragmentStackActivity;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

/**
 * Login UI operations reached through LoginUiProxy. While no delegate is assigned, the void calls
 * are dropped without invoking their listener or callback. The boolean queries return false in
 * that state.
 */
public interface PassportLoginUi {
  void handleActionResult(boolean flag, String first, String second, String third, ExtendedActionListener listener);

  boolean isEnabled();

  void requestWithType(int type, String first, String second, String third, HttpCallback<Void> callback);

  void handleAction(String key, ActionListener listener);

  void request(String first, String second, String third, HttpCallback<Void> callback);

  void openAnimatedPage(AnimationAwareActivity activity, String first, String second);

  boolean handleActivityRequest(BaseAccountActivity activity, int code, String value);

  void openFragmentPageWithArgs(FragmentStackActivity activity, String first, String second);

  void openFragmentPage(FragmentStackActivity activity);

  void setOption(boolean enabled);

  boolean isActive();

  boolean isAvailable();

  boolean isSupported();

  void updateLiteActivity(LiteAccountActivity activity);

  void prepareLiteActivity(LiteAccountActivity activity);
}
