/* Plain stand-in for the Weibo SDK (a share service, not rebuilt): the text part of a Weibo message. */
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
