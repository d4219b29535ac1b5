/*
 * Four scopes that key the per-scope menu queues and listener sets.
 */
package app.menu.config;

public enum MenuScope {

    SCOPE_ALL(0, "All"),
    SCOPE_REC(1, "Recommend"),
    SCOPE_VIP(2, "Vip"),
    SCOPE_NAVI(3, "Navigation");

    MenuScope(int i, String s) {
    }
}
