/* Plain stand-in for the Weibo SDK (a share service, not rebuilt): the image part of a Weibo message, as bytes or a local path. */
package com.sina.weibo.sdk.api;

public class ImageObject {
    public byte[] imageData;
    public String imagePath;
}
