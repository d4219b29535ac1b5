/*
 * Tracks which feature keys are registered under each menu scope, and keeps weak references to the
 * stylers listening on each key. Register adds the key to its scope's set, also adds it to
 * SCOPE_ALL's set, then appends the styler to that key's list. Unregister removes the key from
 * both sets and drops every styler for it.
 */
package app.menu.registry;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.menu.config.MenuScope;
import app.menu.model.Styler;

public class MenuListenerRegistry {

    public Map<MenuScope, Set<String>> scopeKeys = new HashMap<>(4);
    public Map<String, List<WeakReference<Styler>>> listeners = new HashMap<>(8);

    public MenuListenerRegistry() {
        new Handler(Looper.getMainLooper());
        // Every scope gets an empty set up front, so the scope lookups in register and unregister
        // find one.
        for (MenuScope menuScope : MenuScope.values()) {
            scopeKeys.put(menuScope, new HashSet<String>());
        }
    }

    public void register(String featureKey, Styler listener, @NonNull MenuScope scope) {
        // An empty key or a null listener is ignored, with nothing recorded.
        if (TextUtils.isEmpty(featureKey) || listener == null) {
            return;
        }
        Set<String> all = scopeKeys.get(scope);
        if (all != null) {
            all.add(featureKey);
        }
        // A key under any narrower scope is also added to SCOPE_ALL's set.
        if (scope != MenuScope.SCOPE_ALL) {
            Set<String> allScope = scopeKeys.get(MenuScope.SCOPE_ALL);
            if (allScope != null) {
                allScope.add(featureKey);
            }
        }
        List<WeakReference<Styler>> listenerList = listeners.get(featureKey);
        if (listenerList == null) {
            listenerList = new ArrayList<>();
            listeners.put(featureKey, listenerList);
        }
        // The weak reference does not keep the styler alive; registering the same styler twice
        // adds two entries.
        listenerList.add(new WeakReference<>(listener));
    }

    public void unregister(String featureKey, @NonNull MenuScope scope) {
        if (TextUtils.isEmpty(featureKey)) {
            return;
        }
        Set<String> allKey = scopeKeys.get(scope);
        if (allKey != null) {
            allKey.remove(featureKey);
        }
        // For example, a key registered under REC and VIP, then unregistered for VIP, leaves both
        // VIP and ALL but stays in REC.
        if (scope != MenuScope.SCOPE_ALL) {
            Set<String> allScope = scopeKeys.get(MenuScope.SCOPE_ALL);
            if (allScope != null) {
                allScope.remove(featureKey);
            }
        }
        // Removes every styler for the key, whatever scope the call names.
        listeners.remove(featureKey);
    }
}
