package com.iqiyi.iig.shai.detect;

/**
 * Told of every detection result (the engine's JSON) by DetectionManager.notifyCallbacks.
 */
public interface IDetectionCallBack {

    /** Returns whether the result was taken. */
    boolean OnDetect(String jsonResult);
}
