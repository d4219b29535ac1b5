/*
 * Part of the stand-in for the camera QR capture library (com.king.zxing, ZXingLite 1.x), whose decode handler the
 * app's code names app.scan.core.ScanHelper. Only the member the app calls, written from its caller
 * (app.scan.task.ScanRetryListener). The camera is a device and is not opened, so there is no live decoding to resume.
 */
package app.scan.core;

/** Restarts live decoding after a failed scan. */
public class ScanHelper {
    public void resumeScan() {
    }
}
