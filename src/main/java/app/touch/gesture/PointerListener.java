package app.touch.gesture;

/**
 * Listener for events of the {@link PointerTracker}
 */
public interface PointerListener {
}
