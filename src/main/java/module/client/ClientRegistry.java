/*
 * Holds a settable ClientFactory in one shared static instance. BaseModuleClient reads
 * INSTANCE.factory when it is constructed, so setFactory must run before that.
 */
package module.client;

public class ClientRegistry {
    public ClientFactory factory;


    public ClientRegistry(ClientToken token) {
        super();
    }

    public void setFactory(ClientFactory factory) {
        this.factory = factory;
    }

    public interface ClientHandle {
    }

    public interface ClientListener {
    }

    public interface ClientFactory {
         ClientHandle createHandle();
    }

    public static class RegistryHolder {
        /**
         * The constructor ignores its token argument.
         */
        public static ClientRegistry INSTANCE = new ClientRegistry((ClientToken)null);
    }
}
