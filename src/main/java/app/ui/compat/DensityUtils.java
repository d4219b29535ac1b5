/*
 * Converts dp to pixels using a context's display density, falling back to the stored application
 * context when none is given.
 */
package app.ui.compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;

public class DensityUtils {

  @SuppressLint("StaticFieldLeak")
  public static Context appContext;

  /**
   * Adds 0.5 before truncating so the result rounds to nearest. For example, 10 dp at density 2.75
   * gives 27.5 + 0.5 → 28. With no metrics the scale is 0, so the result is 0.
   */
  public static int dpToPx(float dp) {
    DisplayMetrics displayMetrics = getDisplayMetrics(appContext);
    float scale = displayMetrics != null ? displayMetrics.density : 0.0f;
    return (int) (dp * scale + 0.5f);
  }

  public static int dpToPx(@Nullable Context context, float dp) {
    if (context == null) {
      return dpToPx(dp);
    }
    DisplayMetrics displayMetrics = getDisplayMetrics(context);
    float scale = displayMetrics != null ? displayMetrics.density : 0.0f;
    return (int) (dp * scale + 0.5f);
  }

  /**
   * Returns null for a null context, and uses the system resources if the context has none.
   */
  public static DisplayMetrics getDisplayMetrics(Context context) {
    if (context == null) {
      return null;
    }
    Resources resources = context.getResources();
    if (resources == null) {
      resources = Resources.getSystem();
    }
    return resources != null ? resources.getDisplayMetrics() : null;
  }
}
