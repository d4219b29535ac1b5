/*
 * A protocol exception built from an ErrorCode, thrown for instance when a header terminator is
 * missing.
 */
package app.protocol.error;

import e.m.a.a.message.ErrorCode;

public class ResponseException extends ProtocolException{

    public ResponseException(ErrorCode code) {
        super(code);
    }
}
