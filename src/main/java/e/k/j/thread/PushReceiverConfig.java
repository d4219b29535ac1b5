/*
 * Declares an empty class with no fields or methods.
 */
package e.k.j.thread;

public class PushReceiverConfig {
}
