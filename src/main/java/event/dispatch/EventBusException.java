package event.dispatch;

/**
 * Thrown for a bus misuse: a subscriber without handlers, a second default bus, a lost message.
 */
public class EventBusException extends RuntimeException {

    public EventBusException(String detailMessage) {
        super(detailMessage);
    }

    public EventBusException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
