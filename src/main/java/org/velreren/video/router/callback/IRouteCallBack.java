package org.velreren.video.router.callback;

import android.content.Context;

/**
 * What ActivityRouter reports while it opens a url: before and after the page opens, a url
 * with no page, and a failure.
 */
public interface IRouteCallBack {

    void beforeOpen(Context context, String url);

    void afterOpen(Context context, String url);

    void notFound(Context context, String url);

    void error(Context context, String url, Throwable throwable);
}
