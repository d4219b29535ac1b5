package com.iqiyi.nle_editengine.editengine;

/**
 * Java front for a native previewer handle. Each method forwards native_previewer unchanged, and
 * this class never frees the handle. Listener objects are turned into int ids through
 * listener_bridge, because the native methods take ids, not objects.
 */
public class NLEPreviewer {
    /**
     * Handle created outside this class. Neither the constructor nor any method checks it for
     * zero.
     */
    public long native_previewer;
    public NLEEditEngineListenerBridge listener_bridge;

    private native void native_BeginFastSeek(long native_previewer);
    private native void native_EndFastSeek(long native_previewer, boolean bAccurateSeek);
    private native int native_GetDuration(long native_previewer);
    private native int native_GetTime(long native_previewer);
    private native void native_InterruptSound(long native_previewer, boolean interrupted);
    private native void native_Pause(long native_previewer);
    private native void native_Replay(long native_previewer);
    private native void native_Resume(long native_previewer);
    private native void native_Seek(long native_previewer, int nTime);
    private native void native_SetEnableWaiting(long native_previewer, boolean enable);
    private native void native_SetHWDecode(long native_previewer, boolean enableHWDecode);
    private native void native_SetLoop(long native_previewer, boolean bLoop);
    private native void native_SetPlayRegion(long native_previewer, int nStartTime, int nEndTime);
    private native void native_SetWindow(long native_previewer, Object nativeWindow);
    private native void native_SetWindowClearColor(long native_previewer, float r, float g, float b);
    private native void native_Start(long native_previewer, int nStartTime, boolean bAutoReplay, boolean bWaitForInit);
    private native void native_Stop(long native_previewer);
    private native void native_Stop(long native_previewer, boolean flush_cache);
    private native void native_SetPreviewerListener(long native_previewer, int listener_id);
    /**
     * The listener is passed as an id from listener_bridge. Frame results come back through that
     * id asynchronously.
     */
    private native void native_GetFramePicture(long native_previewer,
                                              int time,
                                              boolean exactly,
                                              int width,
                                              int height,
                                              int output_format,
                                              int listenerID);
    private native void native_GetFramePictureList(long native_previewer,
                                                  int[] time_list,
                                                  int width,
                                                  int height,
                                                  int output_format,
                                                  boolean save_image,
                                                  int listenerID);

    /**
     * Stores the handle and bridge without validation. A null bridge fails only when a listener is
     * first set.
     */
    public NLEPreviewer(long previewer, NLEEditEngineListenerBridge listener_bridge){
        this.native_previewer = previewer;
        this.listener_bridge = listener_bridge;
    }

    /**
     * for editor internal use
     * @return
     */
    public long getNativePreviewer() { return this.native_previewer; }

    /**
     * start preview
     * @param nSourceTime:preview start time
     *        bAutoReplay:if enable auto replay
     *        bWaitForInit: wait for initialization
     */
    public void Start(int nSourceTime, boolean bAutoReplay, boolean bWaitForInit){ native_Start(native_previewer, nSourceTime, bAutoReplay, bWaitForInit); }

    /**
     * stop preview
     */
    public void Stop(){ native_Stop(native_previewer); }

    /**
     * Same as Stop() but passes flush_cache through to the native stop call.
     */
    public void Stop(boolean flush_cache){ native_Stop(native_previewer, flush_cache); }

    /**
     * pause preview
     */
    public void Pause(){ native_Pause(native_previewer); }

    /**
     * resume preview
     */
    public void Resume(){ native_Resume(native_previewer); }

    /**
     * replay preview
     */
    public void Replay(){ native_Replay(native_previewer); }

    /**
     * set display window
     * @param nativeWindow:display window
     */
    public void SetWindow(Object nativeWindow){ native_SetWindow(native_previewer, nativeWindow); }

    /**
     * set window clear color (background color)
     * @param r:red of color (0~1)
     * @param g:green of color (0~1)
     * @param b:blue of color(0~1)
     */
    public void SetWindowClearColor(float r, float g, float b){ this.native_SetWindowClearColor(native_previewer, r, g, b); }

    /**
     * get duration of preview
     * @return duration of preview
     */
    public int GetDuration(){ return native_GetDuration(native_previewer); }

    /**
     * get current position
     */
    public int GetTime(){ return native_GetTime(native_previewer); }

    /**
     * seek current preview
     * @param nTime:preview position to seek to
     */
    public void Seek(int nTime){ native_Seek(native_previewer, nTime); }

    /**
     * let the preview wait for Seek operation
     * native_BeginFastSeek and native_EndFastSeek have to use together
     * @see {#EndFastSeek()}
     */
    public void BeginFastSeek(){ native_BeginFastSeek(native_previewer); }

    /**
     * let the preview leave the waiting status and complete the preview
     * last Seek operation
     * native_BeginFastSeek and native_EndFastSeek have to use together
     * @param bAccurateSeek:if the final seek is accurate
     * @see {#BeginFastSeek}
     */
    public void EndFastSeek(boolean bAccurateSeek){ native_EndFastSeek(native_previewer, bAccurateSeek); }

    /**
     * set the repeat playback switch for preview
     * @param bEnable:enable or not
     */
    public void SetLoop(boolean bEnable){ native_SetLoop(native_previewer, bEnable); }

    /**
     * set the callback interface for preview
     * @param l:callback interface object
     */
    public void SetPreviewerListener(INLEPreviewerListener l){
        // The id must be fetched before the native call because only the id reaches the native
        // layer. The bridge must resolve this id for as long as previewer callbacks can arrive.
        int listener_id = listener_bridge.GetListenerID(l, NLEEditEngineListenerBridge.NLEListenerType.ListenerType_Previewer);
        native_SetPreviewerListener(native_previewer, listener_id);
    }

    /**
     * set the play range, you can only play the range of the timeline
     * @param start: start time in timeline
     * @param end: end time in timeline
     */
    public void SetPlayRegion(int start, int end){ native_SetPlayRegion(native_previewer, start, end); }

    /**
     * enable HardWare Decode
     * @param enableHWDecode
     */
    public void SetHWDecode(boolean enableHWDecode) {native_SetHWDecode(native_previewer, enableHWDecode); }

    /**
     * interrupt or restore the preview sound
     */
    public void InterruptSound(boolean interrupt) {native_InterruptSound(native_previewer, interrupt); }

    /**
     * Start with waiting (first frame display, postpone the start)
     * @param enable:True/False
     */
    public void SetEnableWaiting(boolean enable) {native_SetEnableWaiting(native_previewer, enable); }

    /**
     * get one picture in this time. The picture will convert to RGBA32 / RGB24 format.
     * It is asynchronous.
     * When the picture is ready, the listener::GetFrameDataCallback will be executed, if listener is set.
     * After you handle the frame data, you need call INLEFrameGetterListener::ReleaseFrameDataCallback to release the resource of frame data cached inside.
     * The frame data can get from para of obj_frame_data in callback
     * @param time
     * @param width
     * @param height
     * @param output_format:EditEngine_Enum.PixFormat_RGBA32/EditEngine_Enum.PixFormat_RGB24
     * @param listener:
     */
    public void GetFramePicture(int time, boolean exactly, int width, int height, int output_format, INLEFrameGetterListener listener)
    {
        // Registered as a FrameGetter listener. The result arrives later through this id, not as a
        // return value, so the call returns before the frame exists.
        int listener_id = listener_bridge.GetListenerID(listener, NLEEditEngineListenerBridge.NLEListenerType.ListenerType_FrameGetter);
        native_GetFramePicture(native_previewer, time, exactly, width, height, output_format, listener_id);
    }

    /**
     * It is asynchronous.
     * When all the frame is ready, the listener::GetFrameDataCallback will be executed
     * After you handle the frame data, you need call INLEFrameGetterListener::ReleaseFrameDataCallback to release the resource of frame data cached inside.
     * The frame data can get from para of obj_frame_data in callback
     * @param time_list: the times of the preview to get pictures at
     * @param width
     * @param height
     * @param output_format:EditEngine_Enum.PixFormat_RGBA32/EditEngine_Enum.PixFormat_RGB24
     * @param save_image: if save generated images to local file
     * @param listener:Callback for listening events
     */

    public void GetFramePictureList(int[] time_list,
                                    int width,
                                    int height,
                                    int output_format,
                                    boolean save_image,
                                    INLEFrameGetterListener listener)
    {
        // One listener id covers the whole batch of requested times.
        int listener_id = listener_bridge.GetListenerID(listener, NLEEditEngineListenerBridge.NLEListenerType.ListenerType_FrameGetter);
        // time_list is passed unchecked. Null, empty or out-of-range times go straight to the
        // native side. Width, height and output_format are not validated here either.
        native_GetFramePictureList(native_previewer, time_list, width, height, output_format, save_image, listener_id);
    }
}
