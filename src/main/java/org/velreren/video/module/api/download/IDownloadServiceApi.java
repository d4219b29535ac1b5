package org.velreren.video.module.api.download;

/**
 * API of the "download_service" module; this app registers no such module.
 */
public interface IDownloadServiceApi {
}
