/*
 * Declares the JNI bridge to the detection library, whose methods are all implemented natively.
 * DetectionManager reads the handle field through getNativeObject and treats the native instance
 * as absent while it is zero.
 */
package com.iqiyi.iig.shai.detect;

import android.content.Context;

import java.nio.ByteBuffer;

public class DetectionModule {
    public long _nativeObject = 0;
    public long getNativeObject() {
        return  this._nativeObject;
    }

    public native boolean nativeOpen(Context context);
    public native boolean nativeClose();
    public native String nativeCommand(String command, String argumentsJSON);
    public native boolean nativeDetect(byte[] data, String cameraParams);
    public native boolean qyCreateModelWithBuffer(ByteBuffer pixels, String paramsJson);
    public native String nativeGetDetectResult();
    public native int[] nativeGetbyte(int w, int h, long index);

}
