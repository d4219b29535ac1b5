package app.host.feature.share;

/**
 * The host's share-check handler, held in ShareConfig.checkHandler; CommonUtils.checkInit looks it up.
 */
public interface HostCheckHandler {
}
