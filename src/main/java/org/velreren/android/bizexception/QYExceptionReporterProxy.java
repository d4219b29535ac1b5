/*
 * Sends BizThrowable reports to one static BizHandlerMarker, which initReporter sets. reportSync
 * calls the handler on the caller's thread. reportAsync wraps the throwable in a ReportTask and
 * hands it to ThreadUtils.execute. Both methods ignore a null throwable, and reportSync does
 * nothing while no reporter is set.
 */
package org.velreren.android.bizexception;

import android.support.annotation.Keep;

import app.bizexception.BizHandlerMarker;
import app.bizexception.BizThrowable;
import app.bizexception.ReportTask;
import org.velreren.video.module.utils.ThreadUtils;

@Keep
public final class QYExceptionReporterProxy {

    public static BizHandlerMarker sReporter;

    public QYExceptionReporterProxy() {
        throw new IllegalStateException("Utility class");
    }

    public
    @Keep
    static void initReporter(BizHandlerMarker reporter) {
        sReporter = reporter;
    }

    public static void reportAsync(BizThrowable exception) {
        if (exception == null)
            return;
        // Queued as a ReportTask through ThreadUtils.execute, tagged with this class's simple name.
        ThreadUtils.execute(new ReportTask(exception), QYExceptionReporterProxy.class.getSimpleName());
    }

    public static void reportSync(BizThrowable exception) {
        if (exception != null && sReporter != null) {
            sReporter.report(exception);
        }
    }

}
