/*
 * Client factory whose createHandle always returns null; its constructor ignores the communication
 * passed in.
 */
package app.module.communication.passport;

import module.client.ClientRegistry;

public class PassportProviderStub implements ClientRegistry.ClientFactory {
    public PassportProviderStub(PassportCommunication communication) {

    }

    @Override
    public ClientRegistry.ClientHandle createHandle() {
        return null;
    }
}
