/*
 * Process-wide OkHttp EventListener.Factory. For each call it builds a CompositeEventListener and
 * appends the non-null listeners from each registered factory, in list order. It then records the
 * composite in a static map keyed by the call and returns it. getInstance lazily creates the one
 * shared instance.
 */
package app.http.metrics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.EventListener;

public class MetricsListenerFactory
        implements EventListener.Factory
{

    public static volatile MetricsListenerFactory instance = null;
    public ArrayList<EventListener.Factory> factories = new ArrayList();
    /**
     * Static, so it is shared by all instances; a second create for the same Call replaces the
     * earlier entry.
     */
    public static ConcurrentHashMap<Call, CompositeEventListener> listenersByCall = new ConcurrentHashMap<Call, CompositeEventListener>(8);

    @Override
    public EventListener create(Call call)
    {
        CompositeEventListener listener = new CompositeEventListener(call);
        if (!this.factories.isEmpty())
        {
            Iterator factoryIterator = this.factories.iterator();

            while(factoryIterator.hasNext())
            {
                EventListener.Factory factory = (EventListener.Factory)factoryIterator.next();
                EventListener eventListener = factory.create(call);
                // A factory can return null to stay out of a given call.
                if (eventListener != null)
                {
                    listener.listeners.add(eventListener);
                }
            }
        }

        listenersByCall.put(call, listener);
        return listener;
    }

    public static MetricsListenerFactory getInstance()
    {
        if (instance == null)
        {
            // Double-checked locking: the volatile field lets the second check see an instance
            // fully built by another thread, so at most one is assigned.
            synchronized(MetricsListenerFactory.class)
            {
                if (instance == null)
                {
                    instance = new MetricsListenerFactory();
                }
            }
        }

        return instance;
    }
}
