/*
 * Declares an empty public class with no fields or methods.
 */
package app.defaults;

public class HttpDefaults {
}
