/*
 * A checked business exception that keeps the wrapped cause in mSysThrowable and carries an
 * optional business message set through a chainable setter. Calling report() hands the exception
 * to QYExceptionReporterProxy.reportAsync, and getThrowable always returns the exception itself.
 */
package app.bizexception;

import org.velreren.android.bizexception.BizExceptionKeep;
import org.velreren.android.bizexception.QYExceptionReporterProxy;

/**
 * client business Checked exception
 */
@BizExceptionKeep
public class BizCheckedException extends Exception implements BizThrowable {

    public Throwable mSysThrowable;

    public String mBizMessage;

    public BizCheckedException(final Throwable mSysThrowable) {
        super(mSysThrowable);
        this.mSysThrowable = mSysThrowable;
    }

    public BizCheckedException(String detailMessage) {
        super(detailMessage);
    }

    public BizCheckedException(String detailMessage, final Throwable mSysThrowable) {
        super(detailMessage, mSysThrowable);
        this.mSysThrowable = mSysThrowable;
    }

    /**
     * The no-argument form uses a fixed detail message and leaves mSysThrowable null, as the
     * message-only constructor does.
     */
    public BizCheckedException() {
        super("demo_biz_exception");
    }

    public BizThrowable setBizMessage(String message) {
        this.mBizMessage = message;
        return this;
    }

    public String getBizMessage() {
        return this.mBizMessage;
    }

    public final Throwable getThrowable() {
        return this;
    }

    public void report() {
        QYExceptionReporterProxy.reportAsync(this);
    }
}
