/*
 * Declares an empty class with no fields, methods or behaviour of its own.
 */
package app.login.qq;

public class QQLoginPlaceholder {
}
