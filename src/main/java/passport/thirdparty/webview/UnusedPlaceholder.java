/*
 * Declares an empty class with no fields or methods.
 */
package passport.thirdparty.webview;

public class UnusedPlaceholder {
}
