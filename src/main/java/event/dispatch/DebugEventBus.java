/*
 * Times each subscriber call in debug builds and records slow ones: post measures the parent
 * dispatch with elapsedRealtime, and for any nonzero cost it builds a message from the
 * subscriber's simple class name, the event's short name and the milliseconds, logs it and inserts
 * a row into the app's eventrecord content provider. Outside debug builds it just forwards to the
 * parent.
 */
package event.dispatch;

import android.content.ContentValues;
import android.net.Uri;
import android.os.SystemClock;

import org.greenrobot.eventbus.ThreadMode;
import org.velreren.video.module.events.Lifecycle_Launch_initWithoutPermission;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.utils.LogUtils;

import app.util.StringUtils;

/** In debug builds, records for each dispatch that takes time
 * <p/>
 * 1. 模块名
 * 2. 事件名
 * 3. 时间
 */
public class DebugEventBus extends EventBus {

    @Override
    public void post(Subscription subscription, Object event) {

        if (!LogUtils.sDebug) {
            super.post(subscription, event);
            return;
        }
        long startTime = SystemClock.elapsedRealtime();
        super.post(subscription, event);
        long cost = SystemClock.elapsedRealtime() - startTime;
        if (cost != 0L) {
            Class<?> subscriberClz = subscription.subscriber.getClass();
            String className = subscriberClz.getSimpleName();

            String eventName = event.getClass().getName();
            // Keeps the text after the last dot, e.g. a.b.Foo becomes Foo; a name with no dot
            // stays whole because lastIndexOf returns -1 and substring(0) is used.
            eventName = eventName.substring(eventName.lastIndexOf(".") + 1);
            if(event instanceof Lifecycle_Launch_initWithoutPermission) {
                Lifecycle_Launch_initWithoutPermission evt = (Lifecycle_Launch_initWithoutPermission) event;
                eventName = StringUtils.toBuilder(eventName).append(String.format("|process:%s", evt.processname)).toString();
            }

            String message = String.format("#####>>>>>%s %s %s", className, eventName, cost);

            SubscriberMethod subscriberMethod = subscription.subscriberMethod;
            // This check runs only in debug builds and only for calls whose cost is nonzero, so a
            // sticky or non-POSTING subscriber that returns within the same millisecond is not
            // rejected.
            if(subscriberMethod.sticky || subscriberMethod.threadMode != ThreadMode.POSTING) {
                throw new RuntimeException(String.format("考虑到以后可能做精简包，且EventMetroManager中已有异步实现，暂不支持sticky和别的threadmode\n@ %s", message));
            }

            LogUtils.sLogger.d("EventMetro", new Object[]{message});

            ContentValues contentValues =new ContentValues();
            contentValues.put("module", className + "模块");
            contentValues.put("event", eventName);
            contentValues.put("time", cost + "ms");
            String packageName = ModuleManager.getInstance().getGlobalContext().getPackageName();
            // A failed insert is only logged, so recording the timing never undoes or interrupts
            // the delivery that already happened.
            try {
                ModuleManager.getInstance().getGlobalContext().getContentResolver().insert(Uri.parse("content://" + packageName + ".eventrecord"), contentValues);
            } catch (Exception e) {
                LogUtils.sLogger.d("EventMetro", new Object[]{e.getMessage()});
            }
        }
    }

    public DebugEventBus(DebugEventBusBuilder builder) {
        super(builder);
    }

    public static DebugEventBusBuilder createBuilder() {
        return new DebugEventBusBuilder();
    }
}
