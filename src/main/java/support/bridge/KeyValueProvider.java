/*
 * Single-method contract that returns an object for a string key.
 */
package support.bridge;

public interface KeyValueProvider {
    Object lookup(String key);
}
