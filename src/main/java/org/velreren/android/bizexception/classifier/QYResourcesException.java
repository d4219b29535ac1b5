/*
 * A distinct BizRuntimeException subtype for wrapping a throwable. Both constructors require a
 * cause, and one also takes a message.
 */
package org.velreren.android.bizexception.classifier;

import android.support.annotation.Keep;

import app.bizexception.BizRuntimeException;

@Keep
public class QYResourcesException extends BizRuntimeException {

    public QYResourcesException(String message, Throwable cause) {
        super(message, cause);
    }

    public QYResourcesException(Throwable cause) {
        super(cause);
    }

}
