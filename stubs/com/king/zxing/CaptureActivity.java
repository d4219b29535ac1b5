/*
 * Stand-in for the camera QR capture library (com.king.zxing, ZXingLite 1.x: the support-library versions are not
 * served; the served ones need AndroidX). Only the members the app calls, written from its callers. The camera is a
 * device and is not opened: no frame is decoded live, so onScanResult is reached only through the app's own gallery
 * decoding.
 */
package com.king.zxing;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/** Base of a scan screen: shows getLayoutId() and hands decoded text to onScanResult. */
public abstract class CaptureActivity extends AppCompatActivity {
    public final CaptureHelper scanHelper = new CaptureHelper();

    public abstract int getLayoutId();

    public CaptureHelper getScanHelper() {
        return scanHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    /** Receives a decoded result; true when the screen handled it. */
    public boolean onScanResult(String result) {
        return false;
    }
}
