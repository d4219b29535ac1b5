/*
 * Implements the route callback by only writing a debug log line for each stage of opening a URL,
 * without changing routing in any way.
 */
package org.velreren.video.router.callback;

import android.content.Context;
import android.support.annotation.Keep;

import app.router.util.RouterLog;

/**
 * 默认api实现
 */
@Keep public class SimpleRouteCallBack implements IRouteCallBack {

    @Override public void beforeOpen(Context context, String url) {
        RouterLog.debug("SimpleRouteCallBack ->beforeOpen:%s", url);
    }

    @Override public void afterOpen(Context context, String url) {
        RouterLog.debug("SimpleRouteCallBack ->afterOpen:%s", url);
    }

    @Override public void notFound(Context context, String uri) {
        RouterLog.debug("SimpleRouteCallBack ->not found:%s", uri);
    }

    /**
     * Only the URL is logged; the throwable is not passed to the log.
     */
    @Override public void error(Context context, String url, Throwable throwable) {
        RouterLog.debug("SimpleRouteCallBack ->error:%s", url);
    }

}
