/*
 * Empty class with no members; its only use here is as a constructor parameter type.
 */
package app.cache;

public class CacheMarker {
}
