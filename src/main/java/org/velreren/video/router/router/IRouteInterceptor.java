package org.velreren.video.router.router;

import android.content.Context;
import android.support.annotation.Keep;

import app.router.marker.RouterMarker;

/**
 * Interceptor callback
 */
@Keep
public interface IRouteInterceptor {

    /**
     * Returns true if under the interception, note that end does not do any processing。
     *
     * @param context context
     * @param qyIntent intent
     * @return true if under the interception, note that end does not do any processing。
     */
    boolean interceptor(Context context, RouterMarker qyIntent);

}
