package org.velreren.video.module.api.message;

import org.velreren.video.module.message.exbean.BaseEventBusMessageEvent;

/**
 * API of the "message_dispatch" module, which delivers module events (ModuleManager.postEvent).
 */
public interface IMessageDispatchApi {

    void sendMessage(BaseEventBusMessageEvent event);
}
