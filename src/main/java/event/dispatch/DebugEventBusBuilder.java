/*
 * Builds a DebugEventBus with strict method verification, exception events and no-subscriber
 * logging all turned off.
 */
package event.dispatch;

public class DebugEventBusBuilder extends EventBusBuilder {

    @Override
    public EventBus createBus() {
        strictMethodVerification = false;
        sendSubscriberExceptionEvent = false;
        logNoSubscriberMessages = false;

        return new DebugEventBus(this);
    }

}
