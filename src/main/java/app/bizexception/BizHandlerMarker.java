package app.bizexception;

import org.velreren.android.bizexception.BizExceptionKeep;

/**
 * The reporter that QYExceptionReporterProxy holds: it sends on each business exception reported.
 */
@BizExceptionKeep
public interface BizHandlerMarker {
    void report(BizThrowable exception);
}
