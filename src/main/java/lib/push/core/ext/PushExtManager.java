package lib.push.core.ext;

import android.content.Context;

import app.kepler.message.KeplerExtMessage;
import app.kepler.message.MessageCallback;
import app.log2.PushLogger;

/**
 * Holds the listener for push messages that carry a "kepler_ext" part. The dispatchers parse the
 * part, hand it here, then pass it on to extCallback.
 */
public final class PushExtManager {

    /** Set by NorleVexManager.setPECListener; null until then. */
    public static MessageCallback extCallback;

    public static void handleMessage(Context context, KeplerExtMessage message) {
        PushLogger.logDebugWithTag("PushExtManager", "handleMessage type = " + message.type);
    }
}
