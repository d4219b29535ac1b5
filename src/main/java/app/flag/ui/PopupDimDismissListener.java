/*
 * Undoes an activity's background dimming when a popup closes, setting the window alpha back to
 * fully opaque and clearing FLAG_DIM_BEHIND.
 */
package app.flag.ui;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public final class PopupDimDismissListener implements PopupWindow.OnDismissListener {
    public final Activity activity;

    public PopupDimDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        Window window = activity.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.alpha = 1.0F;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        Window window2 = activity.getWindow();
        // Changing alpha on the attributes object does not apply it by itself; setAttributes
        // pushes the change to the window.
        window2.setAttributes(attrs);
    }
}
