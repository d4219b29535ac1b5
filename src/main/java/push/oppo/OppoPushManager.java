/*
 * Sets up push delivery through the push SDK's PushManager. startWork creates a notification
 * channel group and one default-importance channel on Android O and later, then registers through
 * the shared INSTANCE, whose appKey and appSecret must be set first. Registration is skipped with
 * a log line if the context is null or either credential is empty, and its outcome is delivered to
 * an OppoPushCallback. stopWork unregisters through the same SDK singleton.
 */
package push.oppo;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.mcssdk.PushManager;

import app.log2.PushLogger;
import push.oppo.callback.OppoPushCallback;

public class OppoPushManager {

    /**
     * Lazily caches one NotificationManager for the process, looked up from the first context
     * passed in. The synchronized second check stops two threads from both assigning it.
     */
    public static class NotificationManagerHolder {
        public static NotificationManager notificationManager;

        public static NotificationManager getManager(Context context) {
            if (notificationManager == null) {
                synchronized (NotificationManagerHolder.class) {
                    if (notificationManager == null) {
                        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    }
                }
            }
            return notificationManager;
        }
    }

    /**
     * 通知
     */
    private static final String PushChannelNormalId = "pushChannelNormalId";
    /**
     * Channel and group names are what users see in the system notification settings. The IDs are
     * the keys Android uses, so changing an ID creates a new channel instead of renaming the old
     * one.
     */
    private static final String PushChannelNormalName = "常规推送";

    private static final String PushChannelGroupId = "pushChannelGroupId";
    private static final String PushChannelGroupName = "推送消息";

    /**
     * Shared instance holding the credentials; startWork and stopWork always go through it.
     */
    public static final OppoPushManager INSTANCE = new OppoPushManager();

    /**
     * Must be set, together with appKey, before startWork; otherwise register2 logs a parameter
     * error and registers nothing.
     */
    public String appSecret;

    public String appKey;

    public static void startWork(Context context) {
        PushLogger.logWithClass(OppoPushManager.class, "startWork");
        // Channels exist only from API 26; on older devices this block is skipped but registration
        // still runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //MARK 如果不需要创建渠道，可以去掉此段代码（针对Android O以上设备）

                NotificationChannelGroup group = new NotificationChannelGroup(PushChannelGroupId, PushChannelGroupName);
                // The group is created before the channel, so the channel's setGroup names a group
                // that already exists.
                NotificationManagerHolder.getManager(context).createNotificationChannelGroup(group);

                // Creating a channel again with an existing ID does not reset the importance the
                // user may have changed.
                NotificationChannel channel = new NotificationChannel(PushChannelNormalId, PushChannelNormalName, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setGroup(PushChannelGroupId);
                NotificationManagerHolder.getManager(context).createNotificationChannel(channel);
            }
        }

        INSTANCE.register2(context);
    }

    public static void stopWork() {
        PushLogger.logWithClass(OppoPushManager.class, "stopWork");
        INSTANCE.unregister();
    }

    public final void unregister() {
        PushManager.getInstance().unRegister();
    }

    /**
     * Reads the credentials at call time, so changes to appKey or appSecret take effect on the
     * next call.
     */
    public final void register2(Context context) {
        if (context == null) {
            PushLogger.logWithClass(OppoPushManager.class, "startOPush, context empty error");
            return;
        }
        String opKey = appKey;
        String opSecret = appSecret;
        // A null or empty value in either field stops registration here.
        if (TextUtils.isEmpty(opSecret) || TextUtils.isEmpty(opKey)) {
            PushLogger.logWithClass(OppoPushManager.class, "startOPush, param error");
            return;
        }

        // A new OppoPushCallback is built for each registration, holding the context for the token
        // broadcasts it sends.
        PushManager.getInstance().register(context, opKey, opSecret, new OppoPushCallback(context));
    }

}
