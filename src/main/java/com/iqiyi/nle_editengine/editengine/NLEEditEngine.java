/*
 * Wraps a native edit engine that is identified by a long handle. Initialize creates one listener
 * bridge and hands it to native code, then registers the error handler to get an int id. Next it
 * initializes the native engine with that id, media info and pingback info. After that it fetches
 * five native sub-component handles and wraps each one with the same bridge. The component getters
 * return null before Initialize and again after Uninitialize.
 */
package com.iqiyi.nle_editengine.editengine;

public class NLEEditEngine {
    /**
     * Opaque native handle passed as the first argument of every native call; SetNativeEditEngine
     * replaces it without touching the wrappers.
     */
    public long native_editengine;
    public NLEProjector projector;
    public NLEEncoder encoder;
    public NLEPreviewer previewer;
    public NLEEditor editor;
    public NLEMediaPreprocessor media_preprocessor;

    public NLEEditEngineListenerBridge listener_bridge;

    /**
     * Only stores the handle; projector, encoder, previewer, editor and preprocessor stay null
     * until Initialize.
     */
    public NLEEditEngine(long native_editengine) {
        this.native_editengine = native_editengine;
    }

    public NLEProjector GetProjector() {
        return projector;
    }

    public NLEEncoder GetEncoder() {
        return encoder;
    }

    public NLEPreviewer GetPreviewer() {
        return previewer;
    }

    public NLEEditor GetEditor() {
        return editor;
    }

    public NLEMediaPreprocessor GetMediaPreprocessor() {
        return media_preprocessor;
    }

    public long GetNativeEditEngine() {
        return native_editengine;
    }

    public void SetNativeEditEngine(long native_editengine) {
        this.native_editengine = native_editengine;
    }

    public void Initialize(INLEErrorHandler handler, EditEngine_Struct.MediaInfo media_info, EditEngine_Struct.PingbackInfo pingInfo) {
        listener_bridge = new NLEEditEngineListenerBridge();
        // The bridge is given to native code before native_Initialize, so it is already in place
        // when native code reports errors through the id below.
        native_SetListenerBridge(native_editengine, listener_bridge);
        // Each Initialize makes a new bridge whose counter starts at 0, so the first handler
        // registered there receives id 1.
        int listener_id = listener_bridge.GetListenerID(handler, NLEEditEngineListenerBridge.NLEListenerType.ListenerType_ErrorHandler);
        native_Initialize(native_editengine, listener_id, media_info, pingInfo);

        // Sub-component handles are requested only after native_Initialize has run on the engine.
        long native_projector = native_GetProjector(native_editengine);
        long native_encoder = native_GetEncoder(native_editengine);
        long native_previewer = native_GetPreviewer(native_editengine);
        long native_editor = native_GetEditor(native_editengine);
        long native_media_preprocessor = native_GetMediaPreprocessor(native_editengine);

        // All five wrappers share this one bridge, so a listener id issued through any of them is
        // resolved by the same id map.
        projector = new NLEProjector(native_projector, listener_bridge);
        encoder = new NLEEncoder(native_encoder, listener_bridge);
        previewer = new NLEPreviewer(native_previewer, listener_bridge);
        editor = new NLEEditor(native_editor, listener_bridge);
        media_preprocessor = new NLEMediaPreprocessor(native_media_preprocessor, listener_bridge);
    }

    public void SetMediaInfo(EditEngine_Struct.MediaInfo media_info){
        native_SetMediaInfo(native_editengine, media_info);
    }

    public void Uninitialize(){
        // The Java wrappers are dropped before the native engine is uninitialized, and the bridge
        // only afterwards, so native callbacks made during teardown can still reach it.
        projector = null;
        encoder = null;
        previewer = null;
        editor = null;
        media_preprocessor = null;
        native_Uninitialize(native_editengine);
        // The bridge's maps are not cleared here, so listeners stay reachable through it as long
        // as other code holds a reference.
        listener_bridge = null;
    }

    private native long native_GetProjector(long edit_engine);
    private native long native_GetEncoder(long edit_engine);
    private native long native_GetPreviewer(long edit_engine);
    private native long native_GetEditor(long edit_engine);
    private native long native_GetMediaPreprocessor(long edit_engine);
    private native void native_Initialize(long edit_engine, int error_handler_listener_id, EditEngine_Struct.MediaInfo media_info, EditEngine_Struct.PingbackInfo pingInfo);
    private native void native_SetMediaInfo(long edit_engine, EditEngine_Struct.MediaInfo media_info);
    private native void native_Uninitialize(long edit_engine);
    private native void native_SetListenerBridge(long edit_engine, NLEEditEngineListenerBridge listener_bridge);
}
