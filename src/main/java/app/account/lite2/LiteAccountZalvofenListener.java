package app.account.lite2;

import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class LiteAccountZalvofenListener implements ZalvofenActivity.LoginResultListener {
    public final LiteAccountActivity activity;

    public LiteAccountZalvofenListener(LiteAccountActivity activity) {
        this.activity = activity;
    }

    /**
     * Only a failed zalvofen login rebuilds the lite views. Success needs nothing here.
     */
    @Override
    public void onLoginResult(boolean success) {
        if (!success) {
            activity.initView();
        }
    }
}
