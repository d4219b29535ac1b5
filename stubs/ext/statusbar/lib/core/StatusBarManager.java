// Stand-in for the status bar helper library the app imports as ext.statusbar.lib.core (an immersive
// status bar kit no registry serves under that name): only the members the app calls, written from its
// callers: colour, alpha and light (dark-icon) mode of one activity's status bar.
package ext.statusbar.lib.core;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

/** Status bar settings of one activity; change params, then update() and apply(). */
public final class StatusBarManager {
    public final Activity activity;
    public final StatusBarParams params = new StatusBarParams();
    private int appliedColor;
    private boolean appliedLight;

    private StatusBarManager(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarManager with(Activity activity) {
        return new StatusBarManager(activity);
    }

    /** Works out the colour to show: params.statusBarColor with params.alpha of black blended in. */
    public void update() {
        int color = params.statusBarColor;
        float a = Math.max(0f, Math.min(1f, params.alpha));
        int r = (int) (Color.red(color) * (1 - a));
        int g = (int) (Color.green(color) * (1 - a));
        int b = (int) (Color.blue(color) * (1 - a));
        int alpha = Math.max(Color.alpha(color), (int) (255 * a));
        appliedColor = Color.argb(alpha, r, g, b);
        appliedLight = params.lightStatus;
    }

    /** Sets the colour on the window and, from M, the light status bar flag. */
    public void apply() {
        Window window = activity.getWindow();
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        window.setStatusBarColor(appliedColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = appliedLight ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}
