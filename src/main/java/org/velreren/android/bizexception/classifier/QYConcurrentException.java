/*
 * An unchecked subtype of BizRuntimeException. It must be built with a cause, optionally with a
 * message, and both go unchanged to the superclass.
 */
package org.velreren.android.bizexception.classifier;

import android.support.annotation.Keep;

import app.bizexception.BizRuntimeException;

@Keep
public class QYConcurrentException extends BizRuntimeException {

    public QYConcurrentException(String message, Throwable cause) {
        super(message, cause);
    }

    public QYConcurrentException(Throwable cause) {
        super(cause);
    }

}
