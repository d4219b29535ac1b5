/*
 * Contract for a pingback handler: send takes a non-null Pingback and reports success as a
 * boolean.
 */
package app.pingback.core;

import android.support.annotation.NonNull;

import org.velreren.android.pingback.Pingback;

/**
 * Pingback 路由真正执行业务
 */
@SuppressWarnings("WeakerAccess")
public interface PingbackHandler {

    boolean send(@NonNull Pingback pingback);
}
