/*
 * Turns raw bytes in a given charset into a value and judges whether that value is valid.
 */
package app.net.parser;

public interface Parser<T> {

    T parseBytes(byte[] data, String charset);

    boolean isValid(T value);
}
