package fingerprint.dns2;

/**
 * State of one Base64 encoding run (android.util.Base64 flags): the alphabet, padding and line
 * options, the output buffer and the bytes carried between calls.
 */
public class Base64Encoder {
    private static final byte[] STANDARD =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
    private static final byte[] URL_SAFE =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".getBytes();
    /** 4-character groups per line: 19 groups are 76 characters. */
    private static final int LINE_GROUPS = 19;

    public byte[] data;
    public int length;
    public final byte[] tail = new byte[2];
    public int tailCount;
    public int lineCount;
    public final boolean padding;
    public final boolean addNewlines;
    public final boolean crlf;
    public final byte[] alphabet;

    public Base64Encoder(int flags, byte[] output) {
        this.data = output;
        this.padding = (flags & 1) == 0;
        this.addNewlines = (flags & 2) == 0;
        this.crlf = (flags & 4) != 0;
        this.alphabet = (flags & 8) == 0 ? STANDARD : URL_SAFE;
        this.lineCount = addNewlines ? LINE_GROUPS : -1;
    }
}
