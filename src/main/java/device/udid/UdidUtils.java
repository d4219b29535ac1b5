/*
 * Declares UdidUtils, a class with no members, in package device.udid.
 */
package device.udid;

public class UdidUtils
{
}
