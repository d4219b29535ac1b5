package app.login.qq;

/**
 * Declares an empty class with no fields, methods or behaviour of its own.
 */
public class QQLoginStub {
}
