/*
 * Declares an empty class with no fields or methods.
 */
package cable.bridge;

public class BridgeMarker {

}
