/*
 * Status codes paired with the text that goes beside them, such as 200 OK in a reply's first line.
 */
package e.m.a.a.message;

/**
 自定义错误码
 */
public enum ErrorCode {
    ENCRYPT_KEY_ERROR(195, "EncryptKeyError"),
    OK(200, "OK"),
    HEADER_FORMAT_ERROR(401, "AOPHeaderFormatError"),
    MESSAGE_LENGTH_ERROR(402, "AOPMessageLengthError"),
    VERSION_ERROR(403, "AOPVersionError"),
    MSEQ_REPEAT(404, "AOPMSEQ Repeat"),
    KEYWORD_ERROR(405, "AOPKeywordError"),
    AUTHENTICATION_FAILED(406, "AuthenticationFailed"),
    /**
     * Shares 406 with AUTHENTICATION_FAILED, so ofCode and decodeMessage both return
     * AUTHENTICATION_FAILED for 406.
     */
    INVALID_ID_OR_IMSI(406, "Invalidation Id OR Invalidation Imsi"),
    TIME_NOT_SYNCHRONIZED(407, "TimeNotSynchronized"),

    UNKNOWN_ERROR(999, "unknown error");


    public int code;
    public String description;

    ErrorCode( int code, String description) {
        this.code = code;
        this.description = description;
    }

    /** The first constant with the status code a message carries, e.g. "200" gives OK. */
    public static ErrorCode ofCode(String code) {
        // Compares exact decimal text, so "0200" or " 200" matches nothing and throws.
        for (ErrorCode c : values()) {
            if (String.valueOf(c.code).equals(code)) {
                return c;
            }
        }
        throw new IllegalArgumentException("no error code " + code);
    }
}
