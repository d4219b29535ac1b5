/*
 * Wraps a native media preprocessor handle. Process and ReverseVideo register their listener with
 * the shared bridge, under the progress and reverse-progress types respectively, and pass the
 * integer id with their other arguments. The two stop methods forward only the handle, and none of
 * the four returns a result to Java.
 */
package com.iqiyi.nle_editengine.editengine;

import com.iqiyi.nle_editengine.editengine.EditEngine_Struct.ReverseVideoParams;
import com.iqiyi.nle_editengine.editengine.NLEEditEngineListenerBridge.NLEListenerType;

public class NLEMediaPreprocessor {

    public NLEEditEngineListenerBridge listener_bridge;
    public long native_media_preprocessor;

    public NLEMediaPreprocessor(long native_media_preprocessor, NLEEditEngineListenerBridge listener_bridge) {
        this.native_media_preprocessor = native_media_preprocessor;
        this.listener_bridge = listener_bridge;
    }

    /**
     * videoMaterialsSize is forwarded as its own int rather than taken from videoMaterials.length,
     * so the caller must keep the two consistent. The listener id is fetched first, so a null
     * listener_bridge throws before native work starts.
     */
    public void Process(String[] videoMaterials, int videoMaterialsSize, String outputDirectory, INLEProgressListener listener, int fairPieNum, ReverseVideoParams params) {
        int listener_id = listener_bridge.GetListenerID(listener, NLEListenerType.ListenerType_Progress);
        native_Process(native_media_preprocessor, videoMaterials,
                videoMaterialsSize, outputDirectory, listener_id, fairPieNum, params);
    }

    /**
     * Registers under the reverse-progress type rather than the progress type Process uses, so the
     * bridge files this listener apart from progress listeners.
     */
    public void ReverseVideo(String srcMaterial, String outputFile, INLEReverseVideoProgressListener listener, ReverseVideoParams params) {
        int listener_id = listener_bridge.GetListenerID(listener, NLEListenerType.ListenerType_ReverseProgress);
        native_ReverseVideo(native_media_preprocessor, srcMaterial, outputFile, listener_id, params);
    }

    /**
     * Neither stop method takes a listener or touches the bridge.
     */
    public void StopProcessor() {native_StopProcessor(native_media_preprocessor);}

    public void StopReverseVideo() {native_StopReverseVideo(native_media_preprocessor);}

    /**
     * Returns the public field's current value, which outside code may have reassigned.
     */
    public long getNativeMediaPreprocessor() {
        return native_media_preprocessor;
    }

    private native void native_Process(long native_media_preprocessor, String[] videoMaterials,
                                       int videoMaterialsSize, String outputDirectory, int listener_id, int fairPieNum, ReverseVideoParams params);
    private native void native_ReverseVideo(long native_media_preprocessor, String srcMaterial, String outputFile, int listener_id, ReverseVideoParams params);
    private native void native_StopProcessor(long native_media_preprocessor);
    private native void native_StopReverseVideo(long native_media_preprocessor);
}
