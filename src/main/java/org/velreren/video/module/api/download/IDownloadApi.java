package org.velreren.video.module.api.download;

/**
 * API of the "download" module, looked up by ModuleManager; this app registers no such module.
 */
public interface IDownloadApi {
}
