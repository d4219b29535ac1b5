/*
 * Declares an interface with no methods, so implementing it adds no behavior.
 */
package passport.thirdparty.webview;

public interface SafeCallbackMarker {
}
