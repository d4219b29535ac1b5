/* Plain stand-in for the Weibo SDK (a share service, not rebuilt): one message with optional text and image. */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
