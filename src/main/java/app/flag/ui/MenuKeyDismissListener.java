/*
 * Closes a showing MenuPopupWindow when the Menu key arrives and consumes that event. Other keys,
 * or the Menu key while the popup is hidden, are left for other handlers, so only the first event
 * that finds the popup showing closes it.
 */
package app.flag.ui;

import android.view.KeyEvent;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class MenuKeyDismissListener implements View.OnKeyListener {
    public final MenuPopupWindow popup;

    public MenuKeyDismissListener(MenuPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onKey(@NotNull View v, int keyCode, @NotNull KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_MENU || !popup.isShowing()) {
            return false;
        }
        popup.dismiss();
        return true;
    }
}
