/*
 * Keeps one priority queue of menu items per scope. Each queue is seeded with a DefaultMenuItem,
 * so none starts empty; its head is the item whose type comes earliest in MenuType.
 */
package app.menu.registry;

import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;

import app.menu.config.MenuScope;
import app.menu.model.BaseMenuItem;
import app.menu.model.item.DefaultMenuItem;

public class MenuRegistry {

    public Map<MenuScope, PriorityQueue<BaseMenuItem>> queues = new HashMap<>(4);

    public MenuRegistry() {
        for (MenuScope menuScope : MenuScope.values()) {
            PriorityQueue<BaseMenuItem> queue = new PriorityQueue<>();
            queue.add(new DefaultMenuItem());
            queues.put(menuScope, queue);
        }
    }
}
