/*
 * Lazily creates one shared EventBus: getInstance builds the holder once, and the first getBus
 * call adds every index in subscriptions to the builder and creates the bus. register and
 * unregister check isRegistered first, then print and swallow any exception. Indexes put into
 * subscriptions after the bus exists are never added, so they must be in place before the first
 * getBus.
 */
package event.bus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import event.dispatch.EventBus;
import event.dispatch.EventBusBuilder;
import event.dispatch.Logger;
import event.metro.dispatch.index.SubscriberIndex;

/**
 * eventbus 工具类
 */
public class EventBusHolder
{
    public final Logger logger;
    public EventBusBuilder builder = null;

    /**
     * Marked volatile so double-checked locking publishes a fully built bus to other threads.
     */
    public volatile EventBus bus = null;

    /**
     * getBus reads only the values of this map as indexes; the keys play no part in building the
     * bus.
     */
    public Map<String, SubscriberIndex> subscriptions;

    public static volatile EventBusHolder instance = null;

    public EventBusHolder(){
        //默认构建实例
        this.builder = EventBus.builder();
        //是否打印消息的Exception
        builder.logSubscriberExceptions = false;

        subscriptions = new ConcurrentHashMap<>(50);

        logger = builder.getLogger();
    }

    public EventBus getBus(){
        if (bus == null)
        {
            synchronized (this)
            {
                if (bus == null)
                {
                    for (SubscriberIndex subscriberIndex : subscriptions.values()) {
                        builder.addIndex(subscriberIndex);
                    }
                    // indexes may be null when nothing was added; null and empty both count as
                    // zero and only cause a warning, and the bus is still created.
                    List<SubscriberIndex> indexes = builder.indexes;
                    int size;
                    if (indexes == null)
                    {
                        size = 0;
                    }
                    else
                    {
                        size = indexes.size();
                    }
                    if (size == 0)
                    {
                        logger.log(Level.WARNING, "Could not add subscribe index, index size is 0");
                    }
                    bus = builder.createBus();
                }
            }
        }
        return bus;
    }

    public static EventBusHolder getInstance(){
        if (instance == null)
        {
            synchronized (EventBusHolder.class)
            {
                if (instance == null)
                {
                    instance = new EventBusHolder();
                }
            }
        }
        return instance;
    }

    /**
     * 判断事件是否已经注册
     * @param eventSubscriber 事件订阅者
     * @return boolean
     */
    public boolean isRegistered(Object eventSubscriber)
    {
        // ret starts true, so a failing lookup reports the subscriber as registered; register then
        // skips it while unregister goes ahead.
        boolean ret = true;
        if (eventSubscriber == null) {
            return ret;
        }
        try {
            ret = getBus().isRegistered(eventSubscriber);
        } catch (Exception ex){
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * 注册事件
     * @param subscriber 事件订阅者
     */
    public void register(Object subscriber)
    {
        // The isRegistered check stops a second registration of the same subscriber; exceptions
        // from the bus are printed and dropped.
        if ((subscriber == null) || (isRegistered(subscriber))) {
            return;
        }
        try
        {
            getBus().register(subscriber);
            return;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregister(Object subscriber)
    {
        if ((subscriber == null) || (!isRegistered(subscriber))) {
            return;
        }
        try
        {
            getBus().unregister(subscriber);

            return;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
