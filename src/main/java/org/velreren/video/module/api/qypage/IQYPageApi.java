package org.velreren.video.module.api.qypage;

/**
 * API of the "qypage" module; this app registers no such module.
 */
public interface IQYPageApi {
}
