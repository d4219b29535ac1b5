/*
 * Routes each LiteAccountService call to one static delegate shared by all instances, so whatever
 * implementation is stored there decides the behaviour. With no delegate, boolean queries answer
 * false and factory methods return null. Most actions do nothing, and only three calls have real
 * fallbacks: a built-in layout id, the activity's own lite login, and launching the SMS login
 * fragment. Holder keeps one ready instance, and calls made before delegate is set get these
 * defaults.
 */
package passport.lite.facade;

import com.iqiyi.flag.R;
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

// Forwards every call to the installed delegate; without one, falls back to defaults.
public class LiteAccountServiceImpl implements LiteAccountService {
    /**
     * Static and public, so it is shared by every instance, including Holder.instance, and any
     * code may replace it; null selects the fallback in each method.
     */
    public static LiteAccountService delegate;

    /**
     * The options argument is ignored; Holder passes null.
     */
    public LiteAccountServiceImpl(LiteAccountOptions opts) {
    }

    /**
     * Holds the shared instance; the JVM creates it the first time Holder is used.
     */
    public static class Holder {
        public static LiteAccountService instance = new LiteAccountServiceImpl(null);
    }

    @Override
    public boolean isEnabled() {
        // With no delegate, the feature reports itself as disabled.
        return delegate != null ? delegate.isEnabled() : false;
    }

    @Override
    public boolean hasPermission(int action, Context ctx) {
        return delegate != null ? delegate.hasPermission(action, ctx) : false;
    }

    @Override
    public int getThemeResId() {
        // Without a delegate this returns an R.layout resource id.
        return delegate != null ? delegate.getThemeResId() : R.layout.psdk_lite_login_sms_base;
    }

    @Override
    public void clearCache() {
        if (delegate != null) {
            delegate.clearCache();
        }
    }

    @Override
    public void showView(LiteAccountActivity self, View parent, int position) {
        if (delegate != null) {
            delegate.showView(self, parent, position);
        } else {
            // Without a delegate, the activity shows its own lite login, and parent and position
            // go unused.
            self.showLiteLogin();
        }
    }

    @Override
    public LoginEventListener createParams(LiteAccountActivity self) {
        // Null without a delegate; this is what buildLoginView then receives, so that chain yields
        // null as well.
        return delegate != null ? delegate.createParams(self) : null;
    }

    @Override
    public SafeCallbackMarker buildLoginView(LoginEventListener params) {
        return delegate != null ? delegate.buildLoginView(params) : null;
    }

    @Override
    public void showLoginPage(LiteAccountActivity self) {
        if (delegate != null) {
            delegate.showLoginPage(self);
        } else {
            // Fallback launches the SMS login fragment on the given activity.
            SmsLoginFragment.launch(self);
        }
    }

    @Override
    public void bindView(LiteAccountActivity self, View holder, SafeCallbackMarker params, SmsLoginFragment parent) {
        if (delegate != null) {
            delegate.bindView(self, holder, params, parent);
        }
    }

    @Override
    public boolean shouldShow(boolean isRtl, LiteAccountActivity activity, SmsVerifyFragment product) {
        // Returns false without a delegate, whatever the flag is.
        return delegate != null ? delegate.shouldShow(isRtl, activity, product) : false;
    }

    @Override
    public void reportError(String serverToken, ActionListener listener) {
        if (delegate != null) {
            delegate.reportError(serverToken, listener);
        }
    }

    @Override
    public void finishPage(LiteAccountActivity activity) {
        if (delegate != null) {
            delegate.finishPage(activity);
        }
    }

    @Override
    public void switchPage(LiteAccountActivity self, int containerId, SmsVerifyFragment detail) {
        if (delegate != null) {
            delegate.switchPage(self, containerId, detail);
        }
    }

    @Override
    public void showMessage(LiteAccountActivity self, int index, String key, String args) {
        if (delegate != null) {
            delegate.showMessage(self, index, key, args);
        }
    }

    @Override
    public SessionHandler createRequestTask(AccountInfoListener cb) {
        // Null without a delegate, so callers must cope with a missing task.
        return delegate != null ? delegate.createRequestTask(cb) : null;
    }

    @Override
    public AccountInfoListener createResultListener(BaseAccountActivity self) {
        return delegate != null ? delegate.createResultListener(self) : null;
    }

    @Override
    public void openUrl(LiteAccountActivity self, String url, String args) {
        if (delegate != null) {
            delegate.openUrl(self, url, args);
        }
    }

    @Override
    public void releaseActivity(Activity self) {
        if (delegate != null) {
            delegate.releaseActivity(self);
        }
    }

    @Override
    public void initActivity(Activity self) {
        if (delegate != null) {
            delegate.initActivity(self);
        }
    }

    @Override
    public boolean isLoginRequired(LiteAccountActivity self) {
        // Without a delegate, login is never reported as required.
        return delegate != null ? delegate.isLoginRequired(self) : false;
    }

    @Override
    public void restoreState(LiteAccountActivity self, Bundle inState) {
        if (delegate != null) {
            delegate.restoreState(self, inState);
        }
    }

    @Override
    public void handleActivityResult(BaseAccountActivity self, int reqCode, int result, Intent data) {
        if (delegate != null) {
            delegate.handleActivityResult(self, reqCode, result, data);
        }
    }
}
