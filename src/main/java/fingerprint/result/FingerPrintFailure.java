/*
 * Failure variant of FingerPrintOutcome that carries a message string.
 */
package fingerprint.result;

public class FingerPrintFailure extends FingerPrintOutcome {
    public String msg;

    public FingerPrintFailure(String msg) {
        this.msg = msg;
    }
}
