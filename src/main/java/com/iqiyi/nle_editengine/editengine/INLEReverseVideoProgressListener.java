package com.iqiyi.nle_editengine.editengine;

/**
 * Invoked by the listener bridge when reversing a video starts and ends.
 */
public interface INLEReverseVideoProgressListener {
    public void OnStart();
    public void OnEnd(boolean isComplete, String sourcePath, String targetPath);
}
