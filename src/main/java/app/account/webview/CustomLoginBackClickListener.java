/*
 * Back button handler for CustomLoginPageActivity that steps back through the web view's history
 * one page per tap. Only when there is no earlier page does it report status 2015 with 0 to
 * SessionHolder and close the activity.
 */
package app.account.webview;

import android.view.View;

import org.velreren.android.video.ui.account.sns.CustomLoginPageActivity;

import thirdparty.session.SessionHolder;

public class CustomLoginBackClickListener implements View.OnClickListener {
    public final CustomLoginPageActivity activity;

    public CustomLoginBackClickListener(CustomLoginPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.webView.canGoBack()) {
            this.activity.webView.goBack();
            // Returning here keeps an in-page back step from also closing the activity.
            return;
        }
        SessionHolder.getInstance().onStatus(2015, 0);
        this.activity.finish();
    }
}
