/*
 * Receives each VideoFramePicture that the bridge builds from native frame data.
 */
package com.iqiyi.nle_editengine.editengine;

public interface INLEFrameGetterListener {
    public void OnGotFramePicture(EditEngine_Struct.VideoFramePicture frame);
};
