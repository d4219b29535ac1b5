/*
 * Marker interface with no methods; BiometricPromptApi28 casts the instance it receives to
 * FingerprintResultHandler.
 */
package app.login.finger;

public abstract interface AuthCallback {
}
