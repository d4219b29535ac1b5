/*
 * Base type for initializers that the guards call to build route tables.
 */
package app.router.core;

import app.router.RouterBootstrap;

public abstract class RouterInitBase {

    /**
     * Requires the instance to be a RouterBootstrap; any other subclass makes the cast throw
     * ClassCastException.
     */
    public void initRouter() {
        ((RouterBootstrap) this).initializer.initRouterTable();
    }
}
