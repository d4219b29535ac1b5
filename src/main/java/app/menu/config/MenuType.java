/*
 * Menu item kinds; declaration order sets priority, since items compare by ordinal.
 */
package app.menu.config;

public enum MenuType {

    TYPE_OPERATION_HIGH,
    TYPE_THEME,
    TYPE_OPERATION,
    TYPE_HOLIDAY,
    TYPE_DEFAULT
}
