package org.velreren.video.module.message.exbean;

/**
 * Base of the events that ModuleManager.postEvent/postGlobalEvent hand to the message_dispatch module.
 */
public class BaseEventBusMessageEvent {
}
