package app.host.feature.share;

import core.Dispatcher2;

/**
 * The host's receiver for share results, set on ShareConfig.shareCallback; CommonUtils.notifyListener
 * hands each result message to it.
 */
public interface HostShareCallback extends Dispatcher2 {
    void onShareResult(String message);
}
