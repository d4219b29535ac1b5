/*
 * Lets reporting code take the underlying Throwable and the business message.
 */
package app.bizexception;

import org.velreren.android.bizexception.BizExceptionKeep;

/**
 * client business exception marker
 */
@BizExceptionKeep
public interface BizThrowable {
    Throwable getThrowable();

    String getBizMessage();
}
