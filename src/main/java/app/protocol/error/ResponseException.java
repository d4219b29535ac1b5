package app.protocol.error;

import e.m.a.a.message.ErrorCode;

public class ResponseException extends ProtocolException2{

    public ResponseException(ErrorCode code) {
        super(code);
    }
}
