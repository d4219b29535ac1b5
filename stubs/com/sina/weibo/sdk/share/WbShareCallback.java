/* Plain stand-in for the Weibo SDK (a share service, not rebuilt): the outcome of a share. */
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
