package app.menu.registry;

import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;

import app.menu.config.MenuScope;
import app.menu.model.MenuItem2;
import app.menu.model.item.DefaultMenuItem;

public class MenuRegistry {

    public Map<MenuScope, PriorityQueue<MenuItem2>> queues = new HashMap<>(4);

    /**
     * Every scope gets its own queue seeded with a separate DefaultMenuItem, so no queue starts
     * empty.
     */
    public MenuRegistry() {
        for (MenuScope menuScope : MenuScope.values()) {
            PriorityQueue<MenuItem2> queue = new PriorityQueue<>();
            queue.add(new DefaultMenuItem());
            queues.put(menuScope, queue);
        }
    }
}
