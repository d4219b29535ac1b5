/*
 * Plug-in contract for extra routers: RouteCenter picks the first router whose matches accepts the
 * parsed registry, and handleRoute acts on it.
 */
package app.router.callback;

import android.content.Context;
import android.os.Bundle;

import app.router.registry.RegistryBean;

public interface ExtendBizRouter {

    boolean matches(RegistryBean registryBean);

    void handleRoute(Context context, RegistryBean registryBean,
                     String extendType, Bundle reqExtras);
}
