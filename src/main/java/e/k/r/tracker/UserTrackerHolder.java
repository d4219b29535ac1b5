/*
 * Lazily created singleton whose public fields hold an attribute map and delegates for routing,
 * lifecycle, rendering, navigation and HTTP. Nothing here assigns them, so each stays null until
 * it is set from outside.
 */
package e.k.r.tracker;

import app.http.request.HttpSender;
import navigation.Navigator;
import navigation.Renderer;
import navigation.Router;
import navigation.Lifecycle;

import java.util.HashMap;

public class UserTrackerHolder {

    public static volatile UserTrackerHolder instance;

    /**
     * Uses the same double-checked locking on a volatile field as TrackerStore.
     */
    public static UserTrackerHolder getInstance() {
        if (instance == null) {
            synchronized (UserTrackerHolder.class) {
                if (instance == null) {
                    instance = new UserTrackerHolder();
                }
            }
        }
        return instance;
    }

    // ============================== 储存数据的容器 ==============================

    public HashMap<String, Object> attributes;

    /**
     * Router 代理
     */
    public Router cache;

    /**
     * Lifecycle 代理
     */
    public Lifecycle config;

    /**
     * Renderer 代理
     */
    public Renderer listener;

    /**
     * Navigator 代理
     */
    public Navigator store;

    /**
     * Http 代理
     */
    public HttpSender session;
}
