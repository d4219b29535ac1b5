/*
 * Fallback item with the last type ordinal, so it sorts behind every other typed item.
 */
package app.menu.model.item;

import app.menu.config.MenuScope;
import app.menu.config.MenuType;
import app.menu.model.BaseMenuItem;

public class DefaultMenuItem extends BaseMenuItem {
    public DefaultMenuItem() {
        super(MenuType.TYPE_DEFAULT, MenuScope.SCOPE_ALL);
    }
}
