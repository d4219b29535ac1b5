/*
 * Declares an empty class with no fields or methods.
 */
package e.k.k.push.dual;

public class DualPushHelper {
}
