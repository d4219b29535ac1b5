/*
 * Lists the detection modes, each with the numeric code sent to native code.
 */
package com.iqiyi.iig.shai.detect;

public enum  DetectionMode {
    VIDEO(0, "video"),
    IMAGE(1, "image");
    public int value = 0;
    DetectionMode(int value, String label) {
        this.value = value;
    }
}
