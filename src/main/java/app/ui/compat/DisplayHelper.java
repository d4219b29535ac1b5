/*
 * Fills a DisplayMetrics object from the default display through the window manager.
 */
package app.ui.compat;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.plugin.util.PluginUtils;

public class DisplayHelper {

  public static int displayWidth;
  public static int displayHeight;

  /**
   * Leaves outMetrics unchanged when the context is null, no window manager is returned, or
   * reading the metrics throws; the exception is logged.
   */
  public static void getDefaultDisplayMetrics(Context context, DisplayMetrics outMetrics) {
    if (null == context) {
      return;
    }

    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    if (null != windowManager) {
      try {
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
      } catch (RuntimeException e) {
        PluginUtils.logException(e);
      }
    }
  }
}
