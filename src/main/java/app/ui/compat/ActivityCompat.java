/*
 * Small wrappers around Activity calls that log failures instead of letting them propagate.
 */
package app.ui.compat;

import android.app.Activity;
import android.app.ActivityOptions;
import android.support.annotation.RequiresApi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.plugin.util.PluginUtils;

public class ActivityCompat {
  public static Method getActivityOptionsMethod;

  public static Method activityOptionsMethod;

  public static Method setOrientationMethod;

  /**
   * Calls Activity's non-public getActivityOptions by reflection. The Method is looked up once and
   * cached in a static field. Any lookup or invocation failure is logged and yields null.
   */
  @RequiresApi(16)
  public static ActivityOptions getActivityOptions(Activity activity) {
    ActivityOptions abi;
    try {
      if (null == getActivityOptionsMethod) {
        getActivityOptionsMethod = Activity.class.getDeclaredMethod("getActivityOptions");
        getActivityOptionsMethod.setAccessible(true);
      }
      abi = (ActivityOptions) getActivityOptionsMethod.invoke(activity);
    } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
      abi = null;
      PluginUtils.logException(e);
    }
    return abi;
  }

  /**
   * setRequestedOrientation can throw on some activity states; each RuntimeException, including
   * IllegalStateException, is logged and swallowed.
   */
  public static void setOrientation(Activity activity, int requestedOrientation) {
    try {
      activity.setRequestedOrientation(requestedOrientation);
    } catch (IllegalStateException e) {
      PluginUtils.logException(e);
    } catch (RuntimeException e) {
      PluginUtils.logException(e);
    }
  }
}
