/*
 * Response parser that returns the raw body string unchanged and ignores the content type.
 */
package fingerprint.dns2;

import app.http.parser.ResponseParser;

public final class IdentityConverter extends ResponseParser {

    @Override
    public Object parse(String data, String contentType) {
        return data;
    }
}
