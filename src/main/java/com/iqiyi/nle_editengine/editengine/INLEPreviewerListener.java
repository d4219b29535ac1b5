package com.iqiyi.nle_editengine.editengine;

/**
 * Invoked by the listener bridge when the previewer changes state or starts or stops waiting.
 */
public interface INLEPreviewerListener {
    public void OnStateChanged(EditEngine_Enum.PreviewerState state);
    public void OnWaiting(boolean waiting);
}
