/*
 * Reports a long task's start, integer progress, and end with a success flag.
 */
package com.iqiyi.nle_editengine.editengine;

public interface INLEProgressListener {
    public void OnStart();
    public void OnProgress(int progress);
    public void OnEnd(boolean isSuccess);
}
