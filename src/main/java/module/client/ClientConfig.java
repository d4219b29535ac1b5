/*
 * Declares a class whose constructor ignores its int argument.
 */
package module.client;

public class ClientConfig {

    public ClientConfig(int unused) {
        super();
    }
}
