/*
 * Holds the configuration an EventBus is built from: public flags, an executor, subscriber
 * indexes, a main-thread executor and a logger, and passes itself to the EventBus constructor.
 * createBus makes a new bus on each call, while getDefault installs one as the shared
 * EventBus.defaultInstance.
 */
package event.dispatch;

import android.os.Looper;

import event.metro.dispatch.index.SubscriberIndex;
import event.metro.dispatch.logging.AndroidLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBusBuilder {


    /**
     * Static, so every builder that keeps the default executorService hands the same cached pool
     * to its bus.
     */
    public final static ExecutorService defaultExecutor = Executors.newCachedThreadPool();

    public boolean logSubscriberExceptions = true;
    public boolean logNoSubscriberMessages;
    public boolean sendSubscriberExceptionEvent = true;
    public boolean sendNoSubscriberEvent;
    public boolean throwSubscriberException;
    public boolean eventInheritance = true;
    public boolean ignoreGeneratedIndex = true;
    public boolean strictMethodVerification = true;
    public ExecutorService executorService = defaultExecutor;

    public List<SubscriberIndex> indexes;
    public MainThreadExecutor mainPoster;
    public Logger logger;

    public EventBusBuilder() { }

    /** Logger to be used by bus instances. */
    public Logger getLogger() {
        if(logger != null) {
            return logger;
        }
        // Falls back to the plain logger when the Android logger is unavailable, or when the main
        // looper is null or getMainLooper throws.
        Looper looper = null;

        if(AndroidLogger.available) {
            try {
                looper = Looper.getMainLooper();
            } catch (RuntimeException e) {
                // no usable main looper
            }
        }

        if(looper != null) {
            return new AndroidLogger("EventBus");
        } else {
            return new Logger.DefaultLogger();
        }
    }

    public EventBusBuilder addIndex(SubscriberIndex index) {
        if (indexes == null) {
            // The list is created on first use, so indexes stays null when no index was added.
            indexes = new ArrayList<>(50);
        }
        indexes.add(index);
        return this;
    }

    /** Builds an EventBus based on the current configuration. */
    public EventBus createBus() {
        return new EventBus(this);
    }

    public Object mainLooperOrNull() {
        try {
            return Looper.getMainLooper();
        }catch(RuntimeException re) {
            return null;
        }
    }

    public EventBus getDefault() {
        // Under the class lock, the first call stores and returns a new bus; any later call throws
        // instead of replacing it, even when made on another builder.
        synchronized (EventBus.class) {
            if(EventBus.defaultInstance != null) {
                throw new EventBusException("Default instance already exists. It may be only set once before it's used the first time to ensure consistent behavior.");
            }
            EventBus.defaultInstance = createBus();
            return EventBus.defaultInstance;
        }
    }


}
