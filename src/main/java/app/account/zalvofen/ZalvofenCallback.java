package app.account.zalvofen;

import android.app.Activity;

import app.http.request.HttpCallback;
import passport.helper.LogUtil;
import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;

public final class ZalvofenCallback implements HttpCallback {
    public final Activity activity;

    public ZalvofenCallback(Activity activity) {
        this.activity = activity;
    }

    /**
     * Any success opens ZalvofenActivity. The payload is only cast to String, which throws for
     * other types.
     */
    @Override
    public void onSuccess(Object object) {
        String unused = (String) object;
        ZalvofenActivity.launch(activity);
    }

    @Override
    public void onError(Object error) {
        // Errors are only logged under the "ZalvofenActivity" tag, and nothing is shown to the
        // user.
        LogUtil.log("ZalvofenActivity", String.valueOf(error));
    }
}
