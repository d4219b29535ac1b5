/*
 * Subclasses BizRuntimeException, not any Error type, despite its name. Both constructors take a
 * cause, one also takes a message, and both forward them.
 */
package org.velreren.android.bizexception.classifier;

import android.support.annotation.Keep;

import app.bizexception.BizRuntimeException;

@Keep
public class QYOutOfMemoryError extends BizRuntimeException {

    public QYOutOfMemoryError(String message, Throwable cause) {
        super(message, cause);
    }

    public QYOutOfMemoryError(Throwable cause) {
        super(cause);
    }

}
