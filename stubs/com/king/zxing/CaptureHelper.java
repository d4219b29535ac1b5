/*
 * Stand-in for the camera QR capture library (com.king.zxing, ZXingLite 1.x): only the members the app calls,
 * written from its callers. Holds the scan settings of a CaptureActivity.
 */
package com.king.zxing;

public class CaptureHelper {
    /** Scan type that reads the default code formats. */
    public static final int DEFAULT = 0;

    public int scanType = DEFAULT;

    /** The live decode handler; none while the camera is not opened. */
    public app.scan.core.ScanHelper helper;
}
