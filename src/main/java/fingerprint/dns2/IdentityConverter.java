package fingerprint.dns2;

import app.http.parser.ResponseParser2;

/**
 * Response parser that returns the raw body string unchanged.
 */
public final class IdentityConverter extends ResponseParser2 {

    @Override
    public Object parse(String data, String contentType) {
        return data;
    }
}
