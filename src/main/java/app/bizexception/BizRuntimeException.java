/*
 * An unchecked business exception that stores its cause and an optional business message, and
 * reports itself asynchronously through QYExceptionReporterProxy. Unlike the checked variant,
 * getThrowable may hand back the wrapped cause instead of the exception itself;
 * returnOriginalThrowable makes that choice from class simple names.
 */
package app.bizexception;

import android.text.TextUtils;

import org.velreren.android.bizexception.BizExceptionKeep;
import org.velreren.android.bizexception.QYExceptionReporterProxy;

/**
 * client business Runtime exception
 */
@BizExceptionKeep
public class BizRuntimeException extends RuntimeException implements BizThrowable {

    public Throwable mSysThrowable;

    public String mBizMessage;

    public BizRuntimeException(final Throwable mSysThrowable) {
        super(mSysThrowable);
        this.mSysThrowable = mSysThrowable;
    }

    public BizRuntimeException(String detailMessage) {
        super(detailMessage);
    }

    public BizRuntimeException(String detailMessage, final Throwable mSysThrowable) {
        super(detailMessage, mSysThrowable);
        this.mSysThrowable = mSysThrowable;
    }

    public BizRuntimeException() {
        super("demo_biz_exception");
    }

    /**
     * Judge Whether Return {@link BizRuntimeException#mSysThrowable}
     *
     * @return if true return {@link BizRuntimeException#mSysThrowable}
     */
    private boolean returnOriginalThrowable() {
        // An instance whose runtime class simple name differs from BASENAME always returns false.
        // Otherwise the cause must be non-null and its simple name must differ from DEFAULTNAME,
        // so a cause created as a plain Exception is never handed back.
        if (TextUtils.equals(this.getClass().getSimpleName(), BASENAME)) {
            boolean NotDefaultName = (mSysThrowable != null && !TextUtils.equals(mSysThrowable.getClass().getSimpleName(), DEFAULTNAME));
            return NotDefaultName;
        } else {
            return false;
        }
    }

    public BizThrowable setBizMessage(String message) {
        this.mBizMessage = message;
        return this;
    }

    public String getBizMessage() {
        return this.mBizMessage;
    }

    public final Throwable getThrowable() {
        // For example, an instance whose class simple name equals BASENAME and that wraps an
        // IOException returns the IOException here; an instance with no cause returns itself.
        return returnOriginalThrowable() ? mSysThrowable : this;
    }

    public void report() {
        QYExceptionReporterProxy.reportAsync(this);
    }

    public static final String BASENAME = "g";

    public static final String DEFAULTNAME = Exception.class.getSimpleName();
}
