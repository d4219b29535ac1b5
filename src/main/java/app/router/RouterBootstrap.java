/*
 * Wraps a router initializer so that RouterInitBase.initRouter can reach it and build its route
 * table.
 */
package app.router;

import app.router.core.RouterInitBase;

import org.velreren.video.router.QYRouterInitializer;

public class RouterBootstrap extends RouterInitBase {

    public final QYRouterInitializer initializer;

    public RouterBootstrap(final QYRouterInitializer initializer) {
        this.initializer = initializer;
    }
}
