/*
 * Empty abstract base for fingerprint outcomes, with FingerPrintFailure as one of its subclasses.
 */
package fingerprint.result;

public abstract class FingerPrintOutcome {
}
