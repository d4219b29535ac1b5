/*
 * Closes the web view activity when its close view is clicked, first sending a login-cancel
 * pingback with an empty page name.
 */
package app.account.inspection;

import android.view.View;

import org.velreren.android.video.ui.account.inspection.PWebViewActivity;

import passport.pingback.PassportPingback;

public class WebViewCloseListener implements View.OnClickListener {
    public final PWebViewActivity activity;

    public WebViewCloseListener(PWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PassportPingback.sendLoginCancel("");
        activity.finish();
    }
}
