/*
 * Server-side ResultCallback that forwards a module's result to the caller's IpcCallback as a
 * CallbackResult tagged with the caller's token and method key; send failures are logged, not
 * thrown.
 */
package cable.bridge;

import cable.log.CableLog;

public class ReplyCallback extends ResultCallback {

    public final IpcCallback reply;
    public final int callbackId;
    public final String methodKey;

    public ReplyCallback(BridgeStub service, IpcCallback reply, int callbackId, String methodKey) {
        this.reply = reply;
        this.callbackId = callbackId;
        this.methodKey = methodKey;
    }

    @Override
    public void onResult(Object result) {
        try {
            reply.onResult(new CallbackResult(callbackId, result, methodKey));
        } catch (Exception e) {
            CableLog.logError("Bridge", "callback err %s", e);
        }
    }
}
