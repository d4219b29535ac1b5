package event.dispatch;

import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Method;

/**
 * A handler method found on a subscriber class: the event type it takes and how it is delivered.
 */
public class SubscriberMethod {
    public final Method method;
    public final ThreadMode threadMode;
    public final Class<?> eventType;
    public final int priority;
    public final boolean sticky;

    public SubscriberMethod(Method method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }
}
