package passport.login.ui;

import app.account.callback.ActionListener;
import app.account.callback.ExtendedActionListener;
import app.http.request.HttpCallback;
import account.ui.base.AnimationAwareActivity;
import account.ui.base.BaseAccountActivity;
import account.ui.base.FragmentStackActivity;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

/**
 * ui 代理层，转发给最终执行对象，未赋值时不做处理。
 */
public class LoginUiProxy implements PassportLoginUi {
  /** 最终调用对象 */
  public static PassportLoginUi delegate;

  /**
   * Shared proxy built with a null LoginBootstrap, which the constructor never reads.
   */
  public static class DelegateHolder {
    public static LoginUiProxy instance = new LoginUiProxy(null);
  }

  /**
   * The argument is unused. Every instance forwards to the same static delegate, so all instances
   * behave alike.
   */
  public LoginUiProxy(LoginBootstrap o) {

  }

  /**
   * Without a delegate this returns silently and the listener is never called back. Callers must
   * not wait on it.
   */
  @Override
  public void handleActionResult(boolean flag, String first, String second, String third, ExtendedActionListener listener) {
    if (delegate != null) {
      delegate.handleActionResult(flag,first,second,third,listener);
    }
  }

  /**
   * Until delegate is set, every boolean query answers false rather than throwing.
   */
  @Override
  public boolean isEnabled() {
    if (delegate != null) {
      return delegate.isEnabled();
    }
    return false;
  }

  @Override
  public void requestWithType(int type, String first, String second, String third, HttpCallback<Void> callback) {
    if (delegate != null) {
      delegate.requestWithType(type,first,second,third,callback);
    }
  }

  @Override
  public void handleAction(String key, ActionListener listener) {
    if (delegate != null) {
      delegate.handleAction(key,listener);
    }
  }

  @Override
  public void request(String first, String second, String third, HttpCallback<Void> callback) {
    if (delegate != null) {
      delegate.request(first,second,third,callback);
    }
  }

  @Override
  public void openAnimatedPage(AnimationAwareActivity activity, String first, String second) {
    if (delegate != null) {
      delegate.openAnimatedPage(activity,first,second);
    }
  }

  @Override
  public boolean handleActivityRequest(BaseAccountActivity activity, int code, String value) {
    if (delegate != null) {
      return delegate.handleActivityRequest(activity,code,value);
    }
    return false;
  }

  @Override
  public void openFragmentPageWithArgs(FragmentStackActivity activity, String first, String second) {
    if (delegate != null) {
      delegate.openFragmentPageWithArgs(activity,first,second);
    }
  }

  @Override
  public void openFragmentPage(FragmentStackActivity activity) {
    if (delegate != null) {
      delegate.openFragmentPage(activity);
    }
  }

  @Override
  public void setOption(boolean enabled) {
    if (delegate != null) {
      delegate.setOption(enabled);
    }
  }

  @Override
  public boolean isActive() {
    if (delegate != null) {
      return delegate.isActive();
    }
    return false;
  }

  @Override
  public boolean isAvailable() {
    if (delegate != null) {
      return delegate.isAvailable();
    }
    return false;
  }

  @Override
  public boolean isSupported() {
    if (delegate != null) {
      return delegate.isSupported();
    }
    return false;
  }

  @Override
  public void updateLiteActivity(LiteAccountActivity activity) {
    if (delegate != null) {
      delegate.updateLiteActivity(activity);
    }
  }

  @Override
  public void prepareLiteActivity(LiteAccountActivity activity) {
    if (delegate != null) {
      delegate.prepareLiteActivity(activity);
    }
  }
}
