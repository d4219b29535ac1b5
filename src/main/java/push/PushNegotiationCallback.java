/*
 * Receives the negotiated channel, records the dual-channel flag in PushSdkConfig as 1 or 0, and
 * starts the channels through the shared PushTaskManager.
 */
package push;

import android.content.Context;
import android.util.Log;

import push.listener.PushListener;

public final class PushNegotiationCallback implements PushListener {
	@Override
	public void onPushAppNegotiated(Context mContext, String pushApp, boolean dualChannel) {
		Log.i("PushTaskManager", " negotiatePushApp successfully , s: " + pushApp + " , dualChannel: " + dualChannel);
		PushSdkConfig.dualChannel = dualChannel ? 1 : 0;
		PushTaskManager.getInstance().startPushChannels(mContext, pushApp, dualChannel);
	}
}
