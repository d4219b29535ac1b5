package event.metro.dispatch.index;

/**
 * A generated table of a module's handler methods that can be added to an EventBusBuilder. The bus
 * looks handlers up by reflection (EventBusBuilder.ignoreGeneratedIndex), so it reads none.
 */
public interface SubscriberIndex {
}
