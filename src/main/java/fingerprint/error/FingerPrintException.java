/*
 * Checked exception with a message, thrown by FingerPrintStore when a stored fingerprint has
 * expired.
 */
package fingerprint.error;

public class FingerPrintException extends Exception {
    public FingerPrintException(String message) {
        super(message);
    }
}
