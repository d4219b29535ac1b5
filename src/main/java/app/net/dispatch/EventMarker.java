/*
 * Empty marker interface with no methods; implementing types carry only the tag.
 */
package app.net.dispatch;

public interface EventMarker {
}
