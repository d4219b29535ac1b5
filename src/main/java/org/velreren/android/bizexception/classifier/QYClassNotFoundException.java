/*
 * A distinct unchecked type under BizRuntimeException for wrapping a throwable. Both constructors
 * require a cause, and one also takes a message.
 */
package org.velreren.android.bizexception.classifier;

import android.support.annotation.Keep;

import app.bizexception.BizRuntimeException;

@Keep
public class QYClassNotFoundException extends BizRuntimeException {

    public QYClassNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public QYClassNotFoundException(Throwable cause) {
        super(cause);
    }

}
