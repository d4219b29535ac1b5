package lib.push.core.ext;

import android.content.Context;

import app.kepler.message.KeplerExtMessage;
import app.kepler.message.MessageCallback;
import app.passport.helper.PassportUtilsKt;

/**
 * Hands push messages that carry a kepler_ext block (PEC messages) on to the app.
 */
public final class PushExtManager {

    /** Set by NorleVexManager.setPECListener; told of every ext message after it is handled. */
    public static MessageCallback extCallback;

    private PushExtManager() {
    }

    /** Sends the ext message to this app as a com.iqiyi.pushsdk.PEC_MSG broadcast. */
    public static void handleMessage(Context context, KeplerExtMessage message) {
        if (context == null) {
            return;
        }
        PassportUtilsKt.sendPecBroadcast(context, message);
    }
}
