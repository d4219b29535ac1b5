/*
 * Click handler for a StickProgressButton. When the button has auto-changing icons, it first
 * toggles the done state. It then hands the button to its optional onClick callback, which
 * therefore sees the state after the flip.
 */
package flag.home.actions;

import android.view.View;

import app.device.util2.AppLog;
import com.iqiyi.flag.home.view.StickProgressButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StickProgressClickListener implements View.OnClickListener {

    public final StickProgressButton button;

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(View v) {
        if (button.getAutoChangeIcon())
            try {
                button.setDone(!button.getDone());
            } catch (Throwable e) {
                // Any throw while toggling is logged and dropped, so the callback below still
                // runs.
                AppLog.warn(boolean.class, "yes", e);
            }

        Function1<StickProgressButton, Unit> onClick = button.getOnClick();
        if (onClick != null)  onClick.invoke(button);
    }

    public StickProgressClickListener(StickProgressButton button) {
        this.button = button;
    }
}
