package app.flag.ui;

import android.content.Context;
import android.view.View;

import app.flag.client.account.login.LoginManager;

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
        // Mask 2 makes the null second argument take its default value. The callback hides the
        // guide.
        LoginManager.loginWithCallback$default(loginManager, context, null, new LoginGuideClickAction(this), 2);
    }
}
