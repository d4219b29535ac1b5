/*
 * Lazily created, process-wide Selectable built once through double-checked locking on the class.
 */
package app.menu.model.item.cache;

import java.util.HashMap;

import app.menu.model.Selectable;

public class CachedSelectable implements Selectable {

    public static volatile CachedSelectable instance;

    public CachedSelectable() {
        new HashMap<>(8);
    }

    public static CachedSelectable getInstance() {
        // The volatile field lets the unlocked check see a fully built instance; the locked
        // recheck stops two threads creating two.
        if (instance == null) {
            synchronized (CachedSelectable.class) {
                if (instance == null) {
                    instance = new CachedSelectable();
                }
            }
        }
        return instance;
    }

}
