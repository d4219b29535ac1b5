/*
 * Contract for each message kind: fill fields from a header map, report its type, and check
 * required fields.
 */
package e.m.a.a.message;

import app.protocol.error.ErrorDetailException;
import app.protocol.error.ResponseException;

import java.util.Map;

public interface ProtocolMessage {
    void parse(Map<String, String> headers) throws ErrorDetailException;

    MessageType getType();

    void validate() throws ResponseException;
}
