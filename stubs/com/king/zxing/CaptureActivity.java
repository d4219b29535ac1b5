/*
 * Stand-in for the camera QR capture library (com.king.zxing, ZXingLite 1.x: the support-library versions are not
 * served; the served ones need AndroidX). Only the members the app calls. The camera is a device and is not opened:
 * no frame is decoded live, so onScanResult is reached only through the app's own gallery decoding.
 */
package com.king.zxing;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class CaptureActivity extends AppCompatActivity {
    public final CaptureHelper scanHelper = new CaptureHelper();

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    /** A decoded text; true when it was handled. */
    public boolean onScanResult(String result) {
        return false;
    }
}
