/*
 * Marker with no members; BusObject registers only objects implementing it with EventBus.
 */
package app.bus.marker;

public interface BusSubscriber {

}
