/*
 * Starts a login through the LoginManager singleton when the login guide is clicked. It uses the
 * guide view's own context and hands over a LoginGuideClickAction bound to this listener.
 */
package app.flag.ui;

import android.content.Context;
import android.view.View;

import app.pelvibex.LoginManager;

import com.iqiyi.flag.app.view.LoginGuideView;

public final class LoginGuideClickListener implements View.OnClickListener {
    public final LoginGuideView guideView;

    public LoginGuideClickListener(LoginGuideView loginGuideView) {
        this.guideView = loginGuideView;
    }

    @Override
    public final void onClick(View v) {
        LoginManager loginManager = LoginManager.INSTANCE;
        Context context = guideView.getContext();
        // The title is left at its default, empty. The callback hides the guide.
        loginManager.loginWithCallback(context, "", new LoginGuideClickAction(this));
    }
}
