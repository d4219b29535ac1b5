/*
 * Wraps a cause, optionally with a message, in its own BizRuntimeException subtype. It adds no
 * fields or behaviour of its own.
 */
package org.velreren.android.bizexception.classifier;

import android.support.annotation.Keep;

import app.bizexception.BizRuntimeException;

@Keep
public class QYNullPointerException extends BizRuntimeException {

    public QYNullPointerException(String message, Throwable cause) {
        super(message, cause);
    }

    public QYNullPointerException(Throwable cause) {
        super(cause);
    }

}
