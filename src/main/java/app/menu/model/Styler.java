/*
 * Callback that restyles a view from a given menu item.
 */
package app.menu.model;

public interface Styler {
   void apply(BaseMenuItem item);
}
