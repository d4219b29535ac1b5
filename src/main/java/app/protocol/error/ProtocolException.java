/*
 * The base protocol exception, carrying an ErrorCode. It is UNKNOWN_ERROR unless the ErrorCode
 * constructor supplies a code and its description as the message.
 */
package app.protocol.error;

import e.m.a.a.message.ErrorCode;

/**
 * 协议异常基类
 */
public class ProtocolException extends Exception{


    public ErrorCode code;

    {
        code = ErrorCode.UNKNOWN_ERROR;
    }

    public ProtocolException(ErrorCode error) {
        super(error.description);
        this.code = error;
    }

    public ProtocolException(String message) {
        super(message);
    }
}
