/*
 * Mutable holder whose two Point fields start non-null at (0,0), so callers can assign coordinates
 * directly.
 */
package com.iqiyi.iig.shai.sticker.bean;

import android.graphics.Point;

/**
 * 道具个体的位置信息
 */
public class StickerPositionBean {
    public String id;
    public String stickerKeys;
    public Point position = new Point();
    public Point roateCenter = new Point();
    public float zRotation;
    public float xRotation;
    public float yRotation;
    public float scale;
}
