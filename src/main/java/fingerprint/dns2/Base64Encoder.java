package fingerprint.dns2;

import android.util.Base64;

/**
 * State of one Base64 encoding pass, which CommonUtils.base64Encode reads and updates. The flags are
 * those of android.util.Base64 (NO_PADDING, NO_WRAP, CRLF, URL_SAFE). tail holds up to two input
 * bytes left over from an earlier pass, and lineCount the 3-byte groups still to go on the current
 * 76-character line (-1 when no line breaks are written).
 */
public class Base64Encoder {
    public static final int LINE_GROUPS = 19;

    private static final byte[] ENCODE =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();

    private static final byte[] ENCODE_WEBSAFE =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".getBytes();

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
        this.padding = (flags & Base64.NO_PADDING) == 0;
        this.addNewlines = (flags & Base64.NO_WRAP) == 0;
        this.crlf = (flags & Base64.CRLF) != 0;
        this.alphabet = (flags & Base64.URL_SAFE) == 0 ? ENCODE : ENCODE_WEBSAFE;
        this.lineCount = addNewlines ? LINE_GROUPS : -1;
    }
}
