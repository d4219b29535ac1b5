/*
 * Runnable wrapper that reports one business exception synchronously through
 * QYExceptionReporterProxy on whatever thread runs it.
 */
package app.bizexception;

import org.velreren.android.bizexception.QYExceptionReporterProxy;

public final class ReportTask implements Runnable {
    public final BizThrowable exception;

    public ReportTask(final BizThrowable exception) {
        this.exception = exception;
    }

    @Override
    public void run() {
        QYExceptionReporterProxy.reportSync(exception);
    }
}
