package org.velreren.video.module.api.qynavigation;

/**
 * API of the "navigation" module; this app registers no such module.
 */
public interface INavigationApi {
}
