/*
 * An unchecked subtype of BizRuntimeException. Both constructors take a cause, one also takes a
 * message, and both pass these straight to the superclass.
 */
package org.velreren.android.bizexception.classifier;

import android.support.annotation.Keep;

import app.bizexception.BizRuntimeException;

@Keep
public class QYClassCastException extends BizRuntimeException {

    public QYClassCastException(String message, Throwable cause) {
        super(message, cause);
    }

    public QYClassCastException(Throwable cause) {
        super(cause);
    }

}
