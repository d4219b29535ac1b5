/*
 * Lets native code address Java listeners by int id. GetListenerID gives each listener an id per
 * listener type, and native code later calls the typed dispatch methods with that id. Each
 * dispatch method looks the id up in id_listener_map, casts the object to the expected interface
 * and calls it. One counter serves all five types, so ids are unique across types within one
 * bridge. Concurrent maps allow registration and callbacks on different threads.
 */
package com.iqiyi.nle_editengine.editengine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NLEEditEngineListenerBridge {
    public enum NLEListenerType {
        ListenerType_ErrorHandler,
        ListenerType_FrameGetter,
        ListenerType_Previewer,
        ListenerType_Progress,
        ListenerType_ReverseProgress,
    }

    /**
     * Per-type maps from listener to id. The same object registered under two types gets two ids,
     * and both point back to it in id_listener_map.
     */
    public Map<Object, Integer> error_handler_map = new ConcurrentHashMap<Object, Integer>();
    public Map<Object, Integer> frame_listener_map = new ConcurrentHashMap<Object, Integer>();
    public Map<Object, Integer> previewer_listener_map = new ConcurrentHashMap<Object, Integer>();
    public Map<Object, Integer> progress_listener_map = new ConcurrentHashMap<Object, Integer>();
    public Map<Object, Integer> reverse_listener_map = new ConcurrentHashMap<Object, Integer>();

    /**
     * Reverse lookup used by every dispatch method; it holds every id issued by this bridge until
     * ClearListener runs.
     */
    public Map<Integer, Object> id_listener_map = new ConcurrentHashMap<Integer, Object>();

    /**
     * Last id handed out. It is incremented before use, so the first id is 1 and 0 is never
     * issued.
     */
    public int listener_id = 0;

    /**
     * Synchronized, so the check-then-insert and the counter increment cannot interleave between
     * threads. For example, the first listener gets 1, registering it again returns 1, and the
     * next new listener gets 2. A null listener throws NullPointerException, because
     * ConcurrentHashMap rejects null keys.
     */
    private synchronized int GetListenerIDFromMap(Object listener, Map<Object, Integer> map) {
        int id = 0;
        if (map.containsKey(listener)) {
            id = map.get(listener);
        } else {
            listener_id++;
            id = listener_id;
            map.put(listener, id);
            id_listener_map.put(id, listener);
        }
        return id;
    }

    /**
     * Empties every map but leaves listener_id alone, so new registrations keep counting upward
     * from the last id. Callbacks that still carry old ids find nothing and are dropped.
     */
    public void ClearListener() {
        error_handler_map.clear();
        frame_listener_map.clear();
        previewer_listener_map.clear();
        progress_listener_map.clear();
        reverse_listener_map.clear();
        id_listener_map.clear();
    }

    /**
     * The type selects which per-type map is searched, so the same listener gets separate ids for
     * separate roles.
     */
    public int GetListenerID(Object listener, NLEListenerType type) {
        int id = 0;
        switch (type) {
            case ListenerType_ErrorHandler:
                id = GetListenerIDFromMap(listener, error_handler_map);
                break;
            case ListenerType_FrameGetter:
                id = GetListenerIDFromMap(listener, frame_listener_map);
                break;
            case ListenerType_Previewer:
                id = GetListenerIDFromMap(listener, previewer_listener_map);
                break;
            case ListenerType_Progress:
                id = GetListenerIDFromMap(listener, progress_listener_map);
                break;
            case ListenerType_ReverseProgress:
                id = GetListenerIDFromMap(listener, reverse_listener_map);
                break;
        }
        return id;
    }

    /**
     * An unknown id drops the error silently. The object registered under the id must implement
     * INLEErrorHandler, or the cast throws ClassCastException.
     */
    public void INLEErrorHandler_OnError(int listener_id, int code, String message) {
        if (id_listener_map.containsKey(listener_id)) {
            INLEErrorHandler listener = (INLEErrorHandler) id_listener_map.get(listener_id);
            // get can return null if ClearListener runs between containsKey and get on another
            // thread, hence this check.
            if (listener != null) {
                listener.OnError(code, message);
            }
        }
    }

    /**
     * Builds the frame before the lookup, so the work is done even when no listener is registered
     * under the id.
     */
    public void INLEFrameGetterListener_OnGotFramePicture(int listener_id, byte[][] data, int[] line, int width, int height, int pts, int type, int zOrder) {
        EditEngine_Struct.VideoFramePicture video_frame = new EditEngine_Struct.VideoFramePicture();
        video_frame.Data = data;
        video_frame.LineSize = line;
        video_frame.Width = width;
        video_frame.Height = height;
        video_frame.Pts = pts;
        video_frame.Track_Zorder = zOrder;
        // Presetting NONE means a type code other than 0, 1 or 2, such as 5, leaves the frame
        // marked VideoPictureType_NONE.
        video_frame.Video_Type = EditEngine_Enum.VideoPictureType.VideoPictureType_NONE;
        if (type == 0) {
            video_frame.Video_Type = EditEngine_Enum.VideoPictureType.VideoPictureType_NONE;
        } else if (type == 1) {
            video_frame.Video_Type = EditEngine_Enum.VideoPictureType.VideoPictureType_YUV420P;
        } else if (type == 2) {
            video_frame.Video_Type = EditEngine_Enum.VideoPictureType.VideoPictureType_RGB32;
        }
        if (id_listener_map.containsKey(listener_id)) {
            INLEFrameGetterListener listener = (INLEFrameGetterListener) id_listener_map.get(listener_id);
            if (listener != null) {
                listener.OnGotFramePicture(video_frame);
            }
        }
    }

    public void INLEPreviewerListener_OnStateChanged(int listener_id, int state) {
        // Native state 4 and any unknown number, e.g. -1, both fall to PreviewerState_Stop through
        // the default branch.
        EditEngine_Enum.PreviewerState previewer_state = EditEngine_Enum.PreviewerState.PreviewerState_Stop;
        switch (state) {
            case 0:
                previewer_state = EditEngine_Enum.PreviewerState.PreviewerState_Prepared;
                break;
            case 1:
                previewer_state = EditEngine_Enum.PreviewerState.PreviewerState_Playing;
                break;
            case 2:
                previewer_state = EditEngine_Enum.PreviewerState.PreviewerState_Pause;
                break;
            case 3:
                previewer_state = EditEngine_Enum.PreviewerState.PreviewerState_Complete;
                break;
            default:
                previewer_state = EditEngine_Enum.PreviewerState.PreviewerState_Stop;
                break;
        }
        if (id_listener_map.containsKey(listener_id)) {
            INLEPreviewerListener listener = (INLEPreviewerListener) id_listener_map.get(listener_id);
            if (listener != null) {
                listener.OnStateChanged(previewer_state);
            }
        }
    }

    /**
     * Forwards the waiting flag unchanged to the listener registered as a previewer.
     */
    public void INLEPreviewerListener_OnWaiting(int listener_id, boolean waiting) {
        if (id_listener_map.containsKey(listener_id)) {
            INLEPreviewerListener listener = (INLEPreviewerListener) id_listener_map.get(listener_id);
            if (listener != null) {
                listener.OnWaiting(waiting);
            }
        }
    }

    /**
     * The three progress dispatchers expect an INLEProgressListener under the id, normally one
     * registered with ListenerType_Progress.
     */
    public void INLEProgressListener_OnEnd(int listener_id, boolean is_success) {
        if (id_listener_map.containsKey(listener_id)) {
            INLEProgressListener listener = (INLEProgressListener) id_listener_map.get(listener_id);
            if (listener != null) {
                listener.OnEnd(is_success);
            }
        }
    }

    public void INLEProgressListener_OnProgress(int listener_id, int progress) {
        if (id_listener_map.containsKey(listener_id)) {
            INLEProgressListener listener = (INLEProgressListener) id_listener_map.get(listener_id);
            if (listener != null) {
                listener.OnProgress(progress);
            }
        }
    }

    public void INLEProgressListener_OnStart(int listener_id) {
        if (id_listener_map.containsKey(listener_id)) {
            INLEProgressListener listener = (INLEProgressListener) id_listener_map.get(listener_id);
            if (listener != null) {
                listener.OnStart();
            }
        }
    }

    /**
     * Expects an INLEReverseVideoProgressListener under the id, and passes both paths through
     * exactly as native code supplied them.
     */
    public void INLEReverseVideoProgressListener_OnEnd(int listener_id, boolean is_complete, String source_path, String target_path) {
        if (id_listener_map.containsKey(listener_id)) {
            INLEReverseVideoProgressListener listener = (INLEReverseVideoProgressListener) id_listener_map.get(listener_id);
            if (listener != null) {
                listener.OnEnd(is_complete, source_path, target_path);
            }
        }
    }

    /**
     * Same lookup as OnEnd; an id missing from id_listener_map drops the start notice silently.
     */
    public void INLEReverseVideoProgressListener_OnStart(int listener_id) {
        if (id_listener_map.containsKey(listener_id)) {
            INLEReverseVideoProgressListener listener = (INLEReverseVideoProgressListener) id_listener_map.get(listener_id);
            if (listener != null) {
                listener.OnStart();
            }
        }
    }
}
