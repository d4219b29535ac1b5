/*
 * Handles the token step of the zalvofen login. A failure hides loading and shows an auth-error
 * toast, while a token is passed on to ZalvofenActivity.loginWithTokenFrom.
 */
package app.account.zalvofen;

import com.iqiyi.flag.R;
import app.passport.helper.ToastUtils;
import app.zalvofen.listener.TokenListener2;
import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;

public class ZalvofenLoginListener implements TokenListener2 {
    public final ZalvofenActivity activity;

    public ZalvofenLoginListener(ZalvofenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.hideLoading();
        ToastUtils.show(activity, activity.getString(R.string.psdk_auth_err));
    }

    /**
     * Unlike onFailure, this path leaves the loading state showing when it passes the token on.
     */
    @Override
    public void onToken(String token) {
        // login with the received token
        ZalvofenActivity.loginWithTokenFrom(activity, token);
    }
}
