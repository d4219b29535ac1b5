/*
 * Supplies a new UserTracker as the client handle each time the registry requests one.
 */
package app.logout;

import module.client.ClientRegistry;
import passport.module.UserTracker;

public final class DefaultActionFactory implements ClientRegistry.ClientFactory {


    @Override
    public ClientRegistry.ClientHandle createHandle() {
        return new UserTracker();
    }
}
