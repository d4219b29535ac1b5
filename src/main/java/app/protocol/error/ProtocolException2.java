package app.protocol.error;

import e.m.a.a.message.ErrorCode;

/**
 * 协议异常基类
 */
public class ProtocolException2 extends Exception{


    public ErrorCode code;

    {
        code = ErrorCode.UNKNOWN_ERROR;
    }

    public ProtocolException2(ErrorCode error) {
        super(error.description);
        this.code = error;
    }

    public ProtocolException2(String message) {
        super(message);
    }
}
