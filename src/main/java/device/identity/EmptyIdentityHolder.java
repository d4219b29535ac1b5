/*
 * Declares an empty class, the type of DeviceIdentityStore's ignored constructor argument.
 */
package device.identity;

public class EmptyIdentityHolder {
}
