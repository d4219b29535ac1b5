package mobile.login.callback;

import cn.com.chinatelecom.account.api.ResultListener;

import org.velreren.video.module.icommunication.Callback;

/**
 * ResultListener implementation whose constructor takes a Callback.
 */
public final class TelecomPrefetchListener implements ResultListener {
    public TelecomPrefetchListener(Callback callback) {
        super();
    }
}
