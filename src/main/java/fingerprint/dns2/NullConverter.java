/*
 * Response parser that discards the body and always yields null.
 */
package fingerprint.dns2;

import app.http.parser.ResponseParser;

public final class NullConverter extends ResponseParser {

    @Override
    public Object parse(String data, String contentType) {
        return null;
    }
}
