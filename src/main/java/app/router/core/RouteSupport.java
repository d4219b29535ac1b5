/*
 * Declares an empty public class with no fields or methods.
 */
package app.router.core;

public class RouteSupport {
}
