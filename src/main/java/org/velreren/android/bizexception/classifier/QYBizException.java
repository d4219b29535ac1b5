/*
 * A checked exception type under BizCheckedException. It offers the four usual constructor forms:
 * no arguments, message, message with cause, and cause. Each passes its arguments unchanged to the
 * superclass.
 */
package org.velreren.android.bizexception.classifier;

import android.support.annotation.Keep;

import app.bizexception.BizCheckedException;

@Keep
public class QYBizException extends BizCheckedException {

    public QYBizException() {
        super();
    }

    public QYBizException(String message) {
        super(message);
    }

    public QYBizException(String message, Throwable cause) {
        super(message, cause);
    }

    public QYBizException(Throwable cause) {
        super(cause);
    }

}
