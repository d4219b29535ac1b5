package sdk.message;

/**
 * The UA header of a message: the client's own description, kept as sent and written back as is.
 */
public class ClientInfoParser {
    public final String text;

    public ClientInfoParser(String text) {
        this.text = text;
    }

    public static ClientInfoParser parse(String text) {
        return new ClientInfoParser(text.trim());
    }

    @Override
    public String toString() {
        return text;
    }
}
