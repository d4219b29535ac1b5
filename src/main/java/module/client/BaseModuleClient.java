/*
 * Links a client to the handle built by the shared ClientRegistry's factory, making the client
 * that handle's user-change dispatcher. The factory has to be set before a client is constructed;
 * otherwise the handle stays null and unregister does nothing.
 */
package module.client;

import passport.module.UserTracker;
import app.device.model.UserInfo2;

/**
 * Registers itself as the listener of the handle created by the registry's factory.
 */
public abstract class BaseModuleClient implements ClientRegistry.ClientListener {
    public ClientRegistry.ClientHandle handle;

    public BaseModuleClient() {
        ClientRegistry registry = ClientRegistry.RegistryHolder.INSTANCE;
        ClientRegistry.ClientFactory factory = registry.factory;
        ClientRegistry.ClientHandle token = factory != null ? factory.createHandle() : null;
        // The handle is cast to UserTracker, so a factory that returns any other ClientHandle
        // causes a ClassCastException here.
        if (token != null) {
           ((UserTracker) token).userChangeDispatcher = this;
        }
        this.handle = token;
    }

    /**
     * Does nothing when no handle was created.
     */
    public void unregister() {
        if (this.handle != null) {
            ((UserTracker) this.handle).stopTracking();
        }

    }

    public abstract void onResult(UserInfo2 previous, UserInfo2 current);
}
