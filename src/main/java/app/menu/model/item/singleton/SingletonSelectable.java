/*
 * Lazily created, process-wide Selectable built once through double-checked locking on the class.
 */
package app.menu.model.item.singleton;

import app.menu.model.Selectable;

public class SingletonSelectable implements Selectable {

    public static volatile SingletonSelectable instance;

    public static SingletonSelectable getInstance() {
        // Checking again under the lock means a thread that waited finds the instance already set.
        if (instance == null) {
            synchronized (SingletonSelectable.class) {
                if (instance == null) {
                    instance = new SingletonSelectable();
                }
            }
        }
        return instance;
    }

}
