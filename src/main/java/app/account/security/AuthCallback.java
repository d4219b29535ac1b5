/*
 * Empty marker interface; DevLockCallback casts it to a concrete listener.
 */
package app.account.security;

public interface AuthCallback {
}
