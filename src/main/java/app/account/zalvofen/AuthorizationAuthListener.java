/*
 * Receives the token result of the authorization step. A failure hides the loading state and shows
 * an auth-error toast, while a token is handed to PassportSignHelper before the activity finishes.
 */
package app.account.zalvofen;

import com.iqiyi.flag.R;
import app.passport.helper.ToastUtils;
import app.http.request.PassportSignHelper;
import app.zalvofen.listener.TokenListener2;
import org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity;

public class AuthorizationAuthListener implements TokenListener2 {
    public final AuthorizationActivity activity;

    public AuthorizationAuthListener(AuthorizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        // hide loading anim
        activity.hideLoading();
        // show failure message
        ToastUtils.show(activity, activity.getString(R.string.psdk_auth_err));
    }

    @Override
    public void onToken(String token) {
        // hide loading anim
        activity.hideLoading();
        PassportSignHelper.sendZalvofenToken(activity, token);
        // finish activity
        activity.finish();
    }
}
