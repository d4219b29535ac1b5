/*
 * Declares an empty class with no fields or methods.
 */
package device.collect;

public class FingerprintStub {

}
