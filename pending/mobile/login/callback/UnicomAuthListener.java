package mobile.login.callback;

import com.unicom.xiaowo.login.ResultListener;

import org.velreren.video.module.icommunication.Callback;

/**
 * ResultListener implementation whose constructor takes a Callback.
 */
public final class UnicomAuthListener implements ResultListener {
    public UnicomAuthListener(Callback callback) {

    }
}
