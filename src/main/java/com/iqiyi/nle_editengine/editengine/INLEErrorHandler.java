package com.iqiyi.nle_editengine.editengine;

/**
 * Invoked by the listener bridge when the engine reports an error.
 */
public interface INLEErrorHandler {
    public void OnError(int code, String message);
}
