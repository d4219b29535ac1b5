/*
 * Connects socket events on business channel 2 to the push service manager. Received bytes and
 * their times go to onMsgArrived. A successful connection calls the static selfStartWork again.
 * Both a normal close and an error close are forwarded to the manager's message handler, which is
 * created first if it is missing.
 */
package app.push.im;

import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.service.SocketBinder;

import app.log2.PushLogger;
import e.k.k.push.dual.DualPushManager;

public class SocketCallback implements SocketBinder.Callback {
    public final ImPushServiceManager manager;

    public SocketCallback(ImPushServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSocketClosed() {
        // A missing handler is created as a new DualPushManager built on the same push
        // callback. onSocketClose is then called on whatever handler is current.
        if (this.manager.messageHandler == null) {
            this.manager.messageHandler = new DualPushManager(ImPushServiceManager.mContext.get(),
                    this.manager.pushCallback);
        }

        this.manager.messageHandler.onSocketClose();
    }

    @Override
    public void onSocketClosedOnError(final Throwable error) {
        // An error close is handled exactly like a normal close; the error is neither logged nor
        // passed on.
        if (this.manager.messageHandler == null) {
            this.manager.messageHandler = new DualPushManager(ImPushServiceManager.mContext.get(),
                    this.manager.pushCallback);
        }

        this.manager.messageHandler.onSocketClose();
    }

    @Override
    public int getBiz() {
        // Matches the bizType of outgoing envelopes and the channel passed to Connector.sendData.
        return 2;
    }

    @Override
    public void onDataReceived(byte[] bytes, long[] times) {
        // Exceptions from message handling are logged and not rethrown into the socket layer.
        try {
            this.manager.onMsgArrived(bytes, times);
        } catch (Exception e) {
            PushLogger.logError("onDataReceived msg broadcast error = " + e.toString());
        }
    }

    @Override
    public void onSocketConnected() {
        PushLogger.logDebugWithTag("ImPushServiceManager", "onSocketConnected connect");
        // Uses the SDK's own context here rather than the manager's stored context.
        ImPushServiceManager.selfStartWork(HCSDK.INSTANCE.getSDKContext(), true, false);
    }
}
