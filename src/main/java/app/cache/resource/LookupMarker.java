/*
 * Empty class with no fields or methods.
 */
package app.cache.resource;

public class LookupMarker {
}
