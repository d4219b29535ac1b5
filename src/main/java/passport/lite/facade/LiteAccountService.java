/*
 * Declares the calls that the lite login screens make on an account service: feature and
 * permission checks, building and binding the login view, page navigation, messages, account
 * requests and activity lifecycle hooks. LiteAccountServiceImpl implements it by forwarding to a
 * static delegate of this same type, so any implementation stored there receives these calls
 * unchanged.
 */
package passport.lite.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import account.ui.base.BaseAccountActivity;
import app.account.callback.ActionListener;
import app.account.query.AccountInfoListener;
import app.account.query.SessionHandler;
import lite.sms.verify.SmsLoginFragment;
import lite.sms.verify.SmsVerifyFragment;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import passport.thirdparty.webview.LoginEventListener;
import passport.thirdparty.webview.SafeCallbackMarker;

public interface LiteAccountService {
    boolean isEnabled();

    boolean hasPermission(int permission, Context context);

    int getThemeResId();

    void clearCache();

    void showView(LiteAccountActivity activity, View target, int code);

    /**
     * The listener returned here is the argument buildLoginView takes; LiteAccountServiceImpl
     * returns null from both when no delegate is set.
     */
    LoginEventListener createParams(LiteAccountActivity activity);

    SafeCallbackMarker buildLoginView(LoginEventListener listener);

    void showLoginPage(LiteAccountActivity activity);

    /**
     * The marker argument has the type that buildLoginView returns.
     */
    void bindView(LiteAccountActivity activity, View view, SafeCallbackMarker viewHolder, SmsLoginFragment parent);

    boolean shouldShow(boolean condition, LiteAccountActivity activity, SmsVerifyFragment target);

    void reportError(String name, ActionListener listener);

    void finishPage(LiteAccountActivity activity);

    void switchPage(LiteAccountActivity activity, int code, SmsVerifyFragment target);

    void showMessage(LiteAccountActivity activity, int level, String title, String message);

    /**
     * Pairs with createResultListener, whose result is the kind of listener this method takes.
     */
    SessionHandler createRequestTask(AccountInfoListener view);

    AccountInfoListener createResultListener(BaseAccountActivity activity);

    void openUrl(LiteAccountActivity activity, String url, String title);

    void releaseActivity(Activity activity);

    void initActivity(Activity activity);

    boolean isLoginRequired(LiteAccountActivity activity);

    void restoreState(LiteAccountActivity activity, Bundle bundle);

    void handleActivityResult(BaseAccountActivity activity, int requestCode, int resultCode, Intent data);
}
