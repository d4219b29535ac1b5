/*
 * Wraps a cause, with or without a message, in a distinct BizRuntimeException subtype. It has no
 * state or behaviour of its own.
 */
package org.velreren.android.bizexception.classifier;

import android.support.annotation.Keep;

import app.bizexception.BizRuntimeException;

@Keep
public class QYIllegalStateException extends BizRuntimeException {

    public QYIllegalStateException(String message, Throwable cause) {
        super(message, cause);
    }

    public QYIllegalStateException(Throwable cause) {
        super(cause);
    }

}
