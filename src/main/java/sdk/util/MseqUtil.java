package sdk.util;

/**
 * A message's MSEQ: the 4-byte sequence number that BaseProtocolMessage keeps as an int and shows as hex.
 */
public class MseqUtil {
    public static int encodeMseq(String hex) {
        return (int) Long.parseLong(hex, 16);
    }

    public static String decodeMseq(int sequence) {
        return Integer.toHexString(sequence);
    }
}
