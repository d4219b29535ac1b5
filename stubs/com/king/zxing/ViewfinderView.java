/*
 * Stand-in for the camera QR capture library (com.king.zxing, ZXingLite 1.x: the support-library versions are not
 * served; the served ones need AndroidX). Only the members the app calls. The camera is a device and is not opened:
 * no frame is decoded live, so onScanResult is reached only through the app's own gallery decoding.
 */
package com.king.zxing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The scan frame drawn over the camera preview; draws nothing here. */
public class ViewfinderView extends View {
    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
