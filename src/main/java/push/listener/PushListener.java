package push.listener;

import android.content.Context;

/**
 * Told which push channel the negotiation server chose (push_app) and whether the dual channel is on.
 */
public interface PushListener {
    void onPushAppNegotiated(Context context, String pushApp, boolean dualChannel);
}
