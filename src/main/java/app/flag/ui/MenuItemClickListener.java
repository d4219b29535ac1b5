/*
 * Click listener for a row of a MenuPopupWindow. It runs the menu item's own click action first,
 * then dismisses the popup reached through the holder's adapter.
 */
package app.flag.ui;

import android.view.View;

import com.iqiyi.flag.data.model.MenuItem;

public final class MenuItemClickListener implements View.OnClickListener {
    public final MenuPopupWindow.MenuAdapter.MenuViewHolder owner;
    public final MenuItem menuItem;

    public MenuItemClickListener(MenuPopupWindow.MenuAdapter.MenuViewHolder owner, MenuItem menuItem) {
        this.owner = owner;
        this.menuItem = menuItem;
    }

    @Override
    public final void onClick(View it) {
        this.menuItem.getClickAction().invoke();
        owner.getAdapter().getPopup().dismiss();
    }
}
