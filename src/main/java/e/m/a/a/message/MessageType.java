/*
 * Message kinds; the constant name, such as REG, is the first word of a header line.
 */
package e.m.a.a.message;

public enum MessageType {
    REG(1), RSP(10), PASS(12), UNKNOWN(99);

    private MessageType(int code) {
        this.code = code;
    }

    public int code;
}
