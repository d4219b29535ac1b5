package event.dispatch;

import android.os.Looper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.logging.Level;

/**
 * The module event bus (EventMetro): subscribers register objects whose public one-argument
 * methods carry @Subscribe, and post(event) hands each event to the handlers of its type (and,
 * with eventInheritance, of its supertypes) on the thread their ThreadMode asks for.
 */
public class EventBus {
    public static volatile EventBus defaultInstance;

    /**
     * Runs the background and async posters.
     */
    public final ExecutorService mainPoster;
    public final Logger logger;

    private final Map<Class<?>, CopyOnWriteArrayList<Subscription>> subscriptionsByEventType = new HashMap<>();
    private final Map<Object, List<Class<?>>> typesBySubscriber = new HashMap<>();
    private final Poster mainThreadPoster;
    private final MainThreadExecutor mainThreadExecutor;
    private final BackgroundPoster backgroundPoster;
    private final AsyncPoster asyncPoster;
    private final boolean logSubscriberExceptions;
    private final boolean logNoSubscriberMessages;
    private final boolean throwSubscriberException;
    private final boolean eventInheritance;
    private final boolean strictMethodVerification;

    public static EventBus getDefault() {
        EventBus instance = defaultInstance;
        if (instance == null) {
            synchronized (EventBus.class) {
                instance = defaultInstance;
                if (instance == null) {
                    instance = defaultInstance = new EventBus(new EventBusBuilder());
                }
            }
        }
        return instance;
    }

    public static EventBusBuilder builder() {
        return new EventBusBuilder();
    }

    public EventBus(EventBusBuilder builder) {
        logger = builder.getLogger();
        mainPoster = builder.executorService;
        mainThreadExecutor = builder.mainPoster;
        if (mainThreadExecutor != null) {
            mainThreadPoster = mainThreadExecutor.createPoster(this);
        } else {
            Object looper = builder.mainLooperOrNull();
            mainThreadPoster = looper != null ? new HandlerPoster(this, (Looper) looper, 10) : null;
        }
        backgroundPoster = new BackgroundPoster(this);
        asyncPoster = new AsyncPoster(this);
        logSubscriberExceptions = builder.logSubscriberExceptions;
        logNoSubscriberMessages = builder.logNoSubscriberMessages;
        throwSubscriberException = builder.throwSubscriberException;
        eventInheritance = builder.eventInheritance;
        strictMethodVerification = builder.strictMethodVerification;
    }

    public void register(Object subscriber) {
        List<SubscriberMethod> subscriberMethods = findSubscriberMethods(subscriber.getClass());
        synchronized (this) {
            for (SubscriberMethod subscriberMethod : subscriberMethods) {
                subscribe(subscriber, subscriberMethod);
            }
        }
    }

    private void subscribe(Object subscriber, SubscriberMethod subscriberMethod) {
        Class<?> eventType = subscriberMethod.eventType;
        Subscription newSubscription = new Subscription(subscriber, subscriberMethod);
        CopyOnWriteArrayList<Subscription> subscriptions = subscriptionsByEventType.get(eventType);
        if (subscriptions == null) {
            subscriptions = new CopyOnWriteArrayList<>();
            subscriptionsByEventType.put(eventType, subscriptions);
        } else {
            for (Subscription subscription : subscriptions) {
                if (subscription.subscriber == subscriber && subscription.subscriberMethod.method.equals(subscriberMethod.method)) {
                    throw new EventBusException("Subscriber " + subscriber.getClass() + " already registered to event " + eventType);
                }
            }
        }
        // Higher priority first; equal priorities keep registration order.
        int index = 0;
        while (index < subscriptions.size() && subscriptions.get(index).subscriberMethod.priority >= subscriberMethod.priority) {
            index++;
        }
        subscriptions.add(index, newSubscription);
        List<Class<?>> subscribedEvents = typesBySubscriber.get(subscriber);
        if (subscribedEvents == null) {
            subscribedEvents = new ArrayList<>();
            typesBySubscriber.put(subscriber, subscribedEvents);
        }
        subscribedEvents.add(eventType);
    }

    private List<SubscriberMethod> findSubscriberMethods(Class<?> subscriberClass) {
        List<SubscriberMethod> found = new ArrayList<>();
        Set<String> seenSignatures = new HashSet<>();
        for (Class<?> clazz = subscriberClass; clazz != null; clazz = clazz.getSuperclass()) {
            String name = clazz.getName();
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")) {
                break;
            }
            for (Method method : clazz.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null) {
                    continue;
                }
                int modifiers = method.getModifiers();
                Class<?>[] parameterTypes = method.getParameterTypes();
                if ((modifiers & Modifier.PUBLIC) != 0 && (modifiers & (Modifier.STATIC | Modifier.ABSTRACT)) == 0
                        && parameterTypes.length == 1) {
                    if (seenSignatures.add(method.getName() + ">" + parameterTypes[0].getName())) {
                        found.add(new SubscriberMethod(method, parameterTypes[0], subscribe.threadMode(), subscribe.priority(), subscribe.sticky()));
                    }
                } else if (strictMethodVerification) {
                    throw new EventBusException("@Subscribe method " + name + "." + method.getName()
                            + " must be public, non-static, non-abstract and take exactly one argument");
                }
            }
        }
        if (found.isEmpty()) {
            throw new EventBusException("Subscriber " + subscriberClass
                    + " and its super classes have no public methods with the @Subscribe annotation");
        }
        return found;
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return typesBySubscriber.containsKey(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        List<Class<?>> subscribedTypes = typesBySubscriber.remove(subscriber);
        if (subscribedTypes == null) {
            logger.log(Level.WARNING, "Subscriber to unregister was not registered before: " + subscriber.getClass());
            return;
        }
        for (Class<?> eventType : subscribedTypes) {
            List<Subscription> subscriptions = subscriptionsByEventType.get(eventType);
            if (subscriptions == null) {
                continue;
            }
            for (Subscription subscription : subscriptions) {
                if (subscription.subscriber == subscriber) {
                    subscription.active = false;
                    subscriptions.remove(subscription);
                }
            }
        }
    }

    public void post(Object event) {
        Class<?> eventClass = event.getClass();
        boolean found = false;
        for (Class<?> eventType : eventTypesOf(eventClass)) {
            CopyOnWriteArrayList<Subscription> subscriptions;
            synchronized (this) {
                subscriptions = subscriptionsByEventType.get(eventType);
            }
            if (subscriptions == null) {
                continue;
            }
            for (Subscription subscription : subscriptions) {
                found = true;
                post(subscription, event);
            }
        }
        if (!found && logNoSubscriberMessages) {
            logger.log(Level.FINE, "No subscribers registered for event " + eventClass);
        }
    }

    private List<Class<?>> eventTypesOf(Class<?> eventClass) {
        List<Class<?>> eventTypes = new ArrayList<>();
        if (!eventInheritance) {
            eventTypes.add(eventClass);
            return eventTypes;
        }
        for (Class<?> clazz = eventClass; clazz != null; clazz = clazz.getSuperclass()) {
            addWithInterfaces(eventTypes, clazz);
        }
        return eventTypes;
    }

    private void addWithInterfaces(List<Class<?>> eventTypes, Class<?> type) {
        if (eventTypes.contains(type)) {
            return;
        }
        eventTypes.add(type);
        for (Class<?> interfaceClass : type.getInterfaces()) {
            addWithInterfaces(eventTypes, interfaceClass);
        }
    }

    /**
     * Hands one event to one subscription on the thread its ThreadMode asks for.
     */
    public void post(Subscription subscription, Object event) {
        boolean isMainThread = mainThreadExecutor != null ? mainThreadExecutor.isMainThread()
                : Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper();
        ThreadMode threadMode = subscription.subscriberMethod.threadMode;
        switch (threadMode) {
            case POSTING:
                invokeSubscriber(subscription, event);
                break;
            case MAIN:
                if (isMainThread || mainThreadPoster == null) {
                    invokeSubscriber(subscription, event);
                } else {
                    mainThreadPoster.enqueue(subscription, event);
                }
                break;
            case MAIN_ORDERED:
                if (mainThreadPoster != null) {
                    mainThreadPoster.enqueue(subscription, event);
                } else {
                    invokeSubscriber(subscription, event);
                }
                break;
            case BACKGROUND:
                if (isMainThread) {
                    backgroundPoster.enqueue(subscription, event);
                } else {
                    invokeSubscriber(subscription, event);
                }
                break;
            case ASYNC:
                asyncPoster.enqueue(subscription, event);
                break;
            default:
                throw new IllegalStateException("Unknown thread mode: " + threadMode);
        }
    }

    /**
     * Called by the posters; a subscription unregistered meanwhile gets nothing.
     */
    public void invokeSubscriber(PendingPost pendingPost) {
        Object event = pendingPost.event;
        Subscription subscription = pendingPost.subscription;
        PendingPost.release(pendingPost);
        if (subscription.active) {
            invokeSubscriber(subscription, event);
        }
    }

    public void invokeSubscriber(Subscription subscription, Object event) {
        try {
            subscription.subscriberMethod.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (throwSubscriberException) {
                throw new EventBusException("Invoking subscriber failed", cause);
            }
            if (logSubscriberExceptions) {
                logger.log(Level.SEVERE, "Could not dispatch event: " + event.getClass() + " to subscribing class "
                        + subscription.subscriber.getClass(), cause);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Unexpected exception", e);
        }
    }
}
