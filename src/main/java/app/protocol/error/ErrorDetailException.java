/*
 * An exception for a message that failed validation. Its text is the error code's code, a space,
 * then the code's description.
 */
package app.protocol.error;

import e.m.a.a.message.ErrorCode;
import e.m.a.a.message.ProtocolMessage;

/**
 * 带有错误 code 与 description 的消息异常
 */
public class ErrorDetailException extends ProtocolException {

    public ErrorDetailException(ProtocolMessage message, ErrorCode code) {
        super(code);
    }

    @Override
    public String getMessage() {
        return code.code + " " + super.getMessage();
    }
}
