package app.host.feature.share;

import core.BaseShareCallback;

/**
 * The host's receiver for share results, set on ShareConfig.shareCallback; CommonUtils.notifyListener
 * hands each result message to it.
 */
public interface HostShareCallback extends BaseShareCallback {
    void onShareResult(String message);
}
