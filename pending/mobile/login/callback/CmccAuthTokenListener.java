package mobile.login.callback;

import com.cmic.sso.sdk.auth.TokenListener;

import org.velreren.video.module.icommunication.Callback;

/**
 * TokenListener implementation built from a start time and a Callback.
 */
public final class CmccAuthTokenListener implements TokenListener {

    public CmccAuthTokenListener(long startTime, Callback callback) {

    }
}
