/*
 * Wraps a native encoder handle. Encode and Restore register their progress listener with the
 * shared bridge and pass its integer id; Save and Stop forward only the handle. Each result is the
 * native return value, unchanged.
 */
package com.iqiyi.nle_editengine.editengine;

import com.iqiyi.nle_editengine.editengine.EditEngine_Struct.MediaInfo;
import com.iqiyi.nle_editengine.editengine.NLEEditEngineListenerBridge.NLEListenerType;

public class NLEEncoder {

    public NLEEditEngineListenerBridge listener_bridge;
    public long native_encoder;

    public NLEEncoder(long native_encoder, NLEEditEngineListenerBridge listener_bridge) {
        this.native_encoder = native_encoder;
        this.listener_bridge = listener_bridge;
    }

    /**
     * mediaInfo is passed across JNI as an object. The boolean comes straight from native code.
     */
    public boolean Encode(String outputFilePath, MediaInfo mediaInfo, INLEProgressListener listener) {
        int listener_id = listener_bridge.GetListenerID(listener, NLEListenerType.ListenerType_Progress);
        return native_Encode(native_encoder, outputFilePath, mediaInfo, listener_id);
    }

    public boolean Restore(String definition, INLEProgressListener listener) {
        int listener_id = listener_bridge.GetListenerID(listener, NLEListenerType.ListenerType_Progress);
        return native_Restore(native_encoder, definition, listener_id);
    }

    public void Save() {
        native_Save(native_encoder);
    }

    /**
     * Takes no listener, so nothing is registered with the bridge.
     */
    public void Stop() {
        native_Stop(native_encoder);
    }

    public long getNativeEncoder() {
        return native_encoder;
    }

    private native boolean native_Encode(long native_encoder, String outputFilePath, MediaInfo mediaInfo, int listener_id);
    private native boolean native_Restore(long native_encoder, String definition, int listener_id);
    private native void native_Save(long native_encoder);
    private native void native_Stop(long native_encoder);
}
