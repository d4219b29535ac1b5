/*
 * An empty class that declares no fields, methods or constructors.
 */
package app.logout;

public class LogoutUtil {
}
