/*
 * Null-object forwarding layer for PassportLoginUi: each call goes to the static delegate when one
 * is assigned, and otherwise void calls do nothing and boolean queries return false. Because
 * delegate is static, every instance, including DelegateHolder.instance, forwards to the same
 * target, so assigning it once redirects all callers. Callers can therefore use the proxy before
 * any delegate exists without checking for null themselves.
 */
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
   * Holder for one shared proxy, built with a null bootstrap because the constructor ignores it;
   * Java creates it when DelegateHolder is first accessed.
   */
  public static class DelegateHolder {
    public static LoginUiProxy instance = new LoginUiProxy(null);
  }

  public LoginUiProxy(LoginBootstrap o) {

  }

  @Override
  public void showPhoneResult(boolean flag, String first, String second, String third, ExtendedActionListener listener) {
    if (delegate != null) {
      delegate.showPhoneResult(flag,first,second,third,listener);
    }
  }

  @Override
  public boolean isSmsLogin() {
    if (delegate != null) {
      return delegate.isSmsLogin();
    }
    // With no delegate the proxy reports no SMS login, and the same false default applies to
    // handleError, isReady, isPhoneLogin and isGuestMode.
    return false;
  }

  @Override
  public void requestCode(int type, String first, String second, String third, HttpCallback<Void> callback) {
    if (delegate != null) {
      delegate.requestCode(type,first,second,third,callback);
    }
  }

  @Override
  public void showDialog(String key, ActionListener listener) {
    if (delegate != null) {
      delegate.showDialog(key,listener);
    }
  }

  @Override
  public void verifyAccount(String first, String second, String third, HttpCallback<Void> callback) {
    if (delegate != null) {
      delegate.verifyAccount(first,second,third,callback);
    }
  }

  @Override
  public void loginWithToken(AnimationAwareActivity activity, String first, String second) {
    if (delegate != null) {
      delegate.loginWithToken(activity,first,second);
    }
  }

  @Override
  public boolean handleError(BaseAccountActivity activity, int code, String value) {
    if (delegate != null) {
      return delegate.handleError(activity,code,value);
    }
    return false;
  }

  @Override
  public void handleResultWith(FragmentStackActivity activity, String first, String second) {
    if (delegate != null) {
      delegate.handleResultWith(activity,first,second);
    }
  }

  @Override
  public void handleResult(FragmentStackActivity activity) {
    if (delegate != null) {
      delegate.handleResult(activity);
    }
  }

  @Override
  public void toggleLoading(boolean enabled) {
    // Without a delegate, loading is neither shown nor hidden.
    if (delegate != null) {
      delegate.toggleLoading(enabled);
    }
  }

  @Override
  public boolean isReady() {
    if (delegate != null) {
      return delegate.isReady();
    }
    return false;
  }

  @Override
  public boolean isPhoneLogin() {
    if (delegate != null) {
      return delegate.isPhoneLogin();
    }
    return false;
  }

  @Override
  public boolean isGuestMode() {
    if (delegate != null) {
      return delegate.isGuestMode();
    }
    return false;
  }

  @Override
  public void initLiteView(LiteAccountActivity activity) {
    // Each call checks delegate on its own, so if delegate is assigned after initLiteView ran,
    // only the later destroyLiteView reaches it.
    if (delegate != null) {
      delegate.initLiteView(activity);
    }
  }

  @Override
  public void destroyLiteView(LiteAccountActivity activity) {
    if (delegate != null) {
      delegate.destroyLiteView(activity);
    }
  }
}
