/*
 * Click handler that passes a tap to the given page's onLoginFallback; BaseLoginActivity sets it
 * as the multi-account dialog's cancel listener.
 */
package app.login.panel;

import android.view.View;

public class ForwardClickListener implements View.OnClickListener {
    public final BaseLoginActivity activity;

    public ForwardClickListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLoginFallback();
    }
}
