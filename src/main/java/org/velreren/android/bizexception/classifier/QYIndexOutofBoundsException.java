/*
 * A distinct BizRuntimeException subtype for wrapping a throwable. Both constructors need a cause,
 * one also takes a message, and both forward to the superclass.
 */
package org.velreren.android.bizexception.classifier;

import android.support.annotation.Keep;

import app.bizexception.BizRuntimeException;

@Keep
public class QYIndexOutofBoundsException extends BizRuntimeException {

    public QYIndexOutofBoundsException(String message, Throwable cause) {
        super(message, cause);
    }

    public QYIndexOutofBoundsException(Throwable cause) {
        super(cause);
    }

}
