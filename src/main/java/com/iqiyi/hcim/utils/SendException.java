/*
 * Unchecked exception that carries a SendCode; its message is fixed from code.toString() at
 * construction, so setCode later changes the code but not the message.
 */
package com.iqiyi.hcim.utils;

import com.iqiyi.hcim.core.im.SendCode;

/**
 * 发送消息的异常.
 */
public class SendException extends RuntimeException {
    public SendCode code;

    public SendException(SendCode code) {
        super(code.toString());
        this.code = code;
    }

    public SendCode getCode() {
        return code;
    }

    public SendException setCode(SendCode code) {
        this.code = code;
        return this;
    }
}
