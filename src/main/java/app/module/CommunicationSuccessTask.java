/*
 * Connection callback that holds one pending request: a communication, a bean and a callback, all
 * fixed at construction. Once CommunicationManager reports a successful connection, it passes the
 * bean and callback to that communication's sendIpcRequest.
 */
package app.module;

import app.module.ipc.CommunicationManager;

import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;

/**
 * 连接成功后发送IPC请求。
 */
public class CommunicationSuccessTask implements CommunicationManager.ConnectCallback {

  public final BaseCommunication communication;
  public final ModuleBean bean;
  public final Callback callback;

  public CommunicationSuccessTask(BaseCommunication communication, ModuleBean bean, Callback callback) {
    this.communication = communication;
    this.bean = bean;
    this.callback = callback;
  }

  @Override
  public void onSuccess() {
    this.communication.sendIpcRequest(this.bean, this.callback);
  }
}
