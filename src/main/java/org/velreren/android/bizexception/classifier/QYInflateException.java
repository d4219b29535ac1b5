/*
 * An unchecked BizRuntimeException subtype with two constructors. Each requires a cause, one adds
 * a message, and both pass their arguments to the superclass unchanged.
 */
package org.velreren.android.bizexception.classifier;

import android.support.annotation.Keep;

import app.bizexception.BizRuntimeException;

@Keep
public class QYInflateException extends BizRuntimeException {

    public QYInflateException(String message, Throwable cause) {
        super(message, cause);
    }

    public QYInflateException(Throwable cause) {
        super(cause);
    }

}
