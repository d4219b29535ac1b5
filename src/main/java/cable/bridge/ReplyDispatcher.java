/*
 * Singleton client-side IpcCallback stub: hands each received CallbackResult's code, payload and
 * extend to ModuleInvocationHandler.deliverResult as token, result and log message.
 */
package cable.bridge;

public class ReplyDispatcher extends IpcCallback.IpcCallbackStub {

    private static class InstanceHolder {
        public static ReplyDispatcher INSTANCE = new ReplyDispatcher();
    }

    public ReplyDispatcher() {
    }

    public static ReplyDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void onResult(CallbackResult callbackResult) {
        ModuleInvocationHandler.deliverResult(callbackResult.code, callbackResult.payload, callbackResult.extend);
    }
}
