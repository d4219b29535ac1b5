package push.listener;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface PushListener {
}
