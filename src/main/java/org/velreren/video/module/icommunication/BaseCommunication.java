package org.velreren.video.module.icommunication;

import app.ipc.aidl.CallbackAdapter;
import app.module.ModuleBean;
import app.module.ipc.CommunicationManager;
import app.module.ipc.ModuleRequest;

/**
 * Base of the modules that ModuleManager registers. A message sent without a callback goes the
 * same way as one with a callback, with no one to answer.
 */
public abstract class BaseCommunication<T extends ModuleBean> implements ICommunication<T> {

    @Override
    public void sendDataToModule(T moduleBean) {
        sendDataToModule(moduleBean, null);
    }

    /**
     * Sends the bean to this module in the host process once CommunicationManager is connected;
     * the callback, if any, gets the host's reply.
     */
    public <V> void sendIpcRequest(ModuleBean bean, Callback<V> callback) {
        ModuleRequest<ModuleBean> request = new ModuleRequest<>(bean, getModuleName());
        if (callback != null) {
            CallbackAdapter<V> adapter = new CallbackAdapter<>();
            adapter.callback = callback;
            request.binder = adapter;
        }
        CommunicationManager.SingletonHolder.instance.sendDataToModule(request);
    }
}
