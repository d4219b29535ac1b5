/*
 * Returns one shared initializer from a holder class whose static field is created the first time
 * getInstance runs. Each init call returns this, so calls can be chained. The BizHandlerMarker
 * overload stores the handler in QYExceptionReporterProxy. The BizAnnotatedMarker overload does
 * nothing else.
 */
package org.velreren.android.bizexception;

import android.support.annotation.Keep;

import app.bizexception.BizAnnotatedMarker;
import app.bizexception.BizHandlerMarker;

@Keep
public final class QYBizExceptionInitializer {

    public
    @Keep
    static QYBizExceptionInitializer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holds the shared instance.
     */
    static class SingletonHolder {
        public static QYBizExceptionInitializer INSTANCE = new QYBizExceptionInitializer();
    }

    public QYBizExceptionInitializer() {
    }

    public
    @Keep
    QYBizExceptionInitializer init(BizAnnotatedMarker annotatedMarker) {
        return this;
    }

    public
    @Keep
    QYBizExceptionInitializer init(BizHandlerMarker handlerMarker) {
        // Until this runs, reportSync in QYExceptionReporterProxy finds no reporter and drops
        // every exception.
        QYExceptionReporterProxy.initReporter(handlerMarker);
        return this;
    }

}
