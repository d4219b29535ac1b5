/*
 * Callback that receives a ZXing Result together with a Bitmap and a scale factor.
 */
package app.scan;

import android.graphics.Bitmap;

import com.google.zxing.Result;

public interface ScanResultListener {

    void onScanResult(Result result, Bitmap barCode, float scaleFactor);

}
