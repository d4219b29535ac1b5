/*
 * Declares an empty class, the type of ClientRegistry's ignored constructor argument.
 */
package module.client;

public class ClientToken {
}
