/*
 * Supplies a String on demand through a single no-argument get method.
 */
package app.pingback.core;

public interface StringSupplier {

    String get();
}
