package app.video.passport.callback;

import org.velreren.video.module.icommunication.Callback;

/**
 * Callbacks registered by the pages that open the passport screens. selfInfoCallback is told when
 * the lite self-intro page finishes.
 */
public final class PassportCallbacks {
    public Callback<Object> selfInfoCallback;

    public static final class Holder {
        public static final PassportCallbacks INSTANCE = new PassportCallbacks();
    }
}
