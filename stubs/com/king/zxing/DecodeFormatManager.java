/*
 * Stand-in for the camera QR capture library (com.king.zxing, ZXingLite 1.x: the support-library versions are not
 * served; the served ones need AndroidX). Only the members the app calls. The camera is a device and is not opened:
 * no frame is decoded live, so onScanResult is reached only through the app's own gallery decoding.
 */
package com.king.zxing;

public final class DecodeFormatManager {
    public static final int DEFAULT = 0;
    public static final int QR_CODE = 1;
}
