/*
 * Collects push helpers: a bit mask built from a list of push channels, a check of whether the app
 * may post notifications, and one shared instance held in a nested class. That instance is created
 * the first time Holder is touched, through the JVM's class initialization, and the constructor
 * does nothing with its argument.
 */
package app.push;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.iqiyi.pushservice.BasicPushParam;
import com.iqiyi.pushservice.PushType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class PushHelper {

    public PushType pushType;

    public BasicPushParam pushParam;

    public PushHelper(PushRunnable runnable) {
    }

    // one bit per push channel
    public int toPushTypeMask(List<PushType> pushTypes){
        // Each known channel sets its own bit (0, 1, 2, 9 or 11). Unknown types add nothing,
        // repeats change nothing and an empty list yields 0. For MI_PUSH and VIVO_PUSH the mask is
        // 2 | 2048 = 2050.
        int pushTypeMask = 0;
        for (PushType pushType : pushTypes){
            if (pushType.value() == PushType.TIGASE_PUSH.value()){
                pushTypeMask |= 1;
            }else if (pushType.value() == PushType.MI_PUSH.value()) {
                pushTypeMask |= (1 << 1);
            }else if (pushType.value() == PushType.HW_PUSH.value()) {
                pushTypeMask |= (1 << 2);
            }else if (pushType.value() == PushType.OP_PUSH.value()) {
                pushTypeMask |= (1 << 9);
            }else if (pushType.value() == PushType.VIVO_PUSH.value()) {
                pushTypeMask |= (1 << 11);
            }
        }
        return pushTypeMask;
    }

    /**
     * Returns false for a null context. Otherwise it returns true when the app-ops check for
     * posting notifications gives 0, the allowed mode. Any failure in the lookup or the call is
     * printed and reported as allowed.
     */
    public boolean isPostNotificationAllowed(Context context) {
        int SDK_INT = Build.VERSION.SDK_INT;
        if (context == null) return false;
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;
        try {
            // checkOpNoThrow and OP_POST_NOTIFICATION are hidden, so they are reached by reflection
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return (Integer) checkOpNoThrowMethod.invoke(appOpsManager, new Object[]{Integer.valueOf(value), Integer.valueOf(uid), pkg}) == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public static class Holder {
        public static final PushHelper instance;

        static {
            instance = new PushHelper(null);
        }
    }

}
