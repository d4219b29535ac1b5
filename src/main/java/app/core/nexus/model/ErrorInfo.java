package app.core.nexus.model;

/** Why a connection attempt failed, with an optional message. */
public class ErrorInfo {
    public enum Code {
        UNKNOWN_HOST, CONNECT_EXCEPTION, IO_ERROR
    }

    public final Code code;
    public final String message;

    public ErrorInfo(Code code) {
        this(code, null);
    }

    public ErrorInfo(Code code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return message == null ? code.name() : code.name() + " " + message;
    }
}
