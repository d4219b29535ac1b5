/*
 * Keeps one shared dispatcher that links key-named Styler callbacks to queued menu items. register
 * stores a callback in stateStore for SCOPE_ALL and then hands it the head of that scope's queue
 * from queueStore. unregister drops the key for the same scope, and getInstance builds the
 * dispatcher lazily.
 */
package app.core.dispatch;

import app.menu.config.MenuScope;
import app.menu.model.BaseMenuItem;
import app.menu.model.Selectable;
import app.menu.model.Styler;
import app.menu.model.item.cache.CachedSelectable;
import app.menu.model.item.singleton.SingletonSelectable;
import app.menu.registry.MenuListenerRegistry;
import app.menu.registry.MenuRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;

/**
 * 事件分发器
 *
 * 按 key 管理监听器，注册时若已有菜单项，则把优先级最高的菜单项回调给监听器。
 */
public class EventDispatcher {
    // Singleton
    public static volatile EventDispatcher instance;
    // 监听器仓库
    public MenuListenerRegistry stateStore = new MenuListenerRegistry();
    // 优先队列作为菜单的仓库，使其优先级自动排序
    public MenuRegistry queueStore = new MenuRegistry();
    // 可选择的菜单要素: Item
    public List<Selectable> handlers = new ArrayList<>();

    /*
     * 注册监听器，若全部作用域下已有菜单项，立即以队首项回调
     */
    public void register(String key, Styler callback) {
        MenuScope scope = MenuScope.SCOPE_ALL;
        stateStore.register(key, callback, scope);
        PriorityQueue<BaseMenuItem> scopeQueue = queueStore.queues.get(scope);
        // peek leaves the item in its queue. A missing queue or an empty one gives null, so no
        // immediate callback is made.
        BaseMenuItem currentItem = scopeQueue != null ? scopeQueue.peek() : null;
        // A null callback is still passed to stateStore.register; only the immediate call is
        // skipped.
        if (callback != null && currentItem != null) {
            callback.apply(currentItem);
        }
    }

    /*
     * 移除 key 在全部作用域下的监听器
     */
    public void unregister(String key) {
        // The scope is always SCOPE_ALL.
        MenuScope menuScope = MenuScope.SCOPE_ALL;
        stateStore.unregister(key, menuScope);
    }

    // init handler
    public EventDispatcher() {
        handlers.add(CachedSelectable.getInstance());
        handlers.add(SingletonSelectable.getInstance());
    }

    // Singleton
    public static EventDispatcher getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a dispatcher. volatile makes the finished object visible to them.
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }
}
