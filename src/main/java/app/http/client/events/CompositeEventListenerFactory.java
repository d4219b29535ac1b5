/*
 * Makes one CompositeEventListener per OkHttp call by asking each registered factory, in list
 * order, for a child listener.
 */
package app.http.client.events;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.EventListener;

public class CompositeEventListenerFactory implements EventListener.Factory {

    /**
     * factories of the child listeners
     */
    public ArrayList<EventListener.Factory> factories;

    public CompositeEventListenerFactory() {
        factories = new ArrayList<>();
    }

    @Override
    public EventListener create(Call call) {
        CompositeEventListener listener = new CompositeEventListener();
        if (!factories.isEmpty()) {
            for (EventListener.Factory factory : factories) {
                // A factory that returns null is skipped, so it can opt out for a given call.
                EventListener child = factory.create(call);
                if (child != null) {
                    listener.listeners.add(child);
                }
            }
        }
        // A composite is returned even with no children, so OkHttp never receives null.
        return listener;
    }
}
