/*
 * Wraps one native editor, identified by a long handle, and exposes its timeline edits as Java
 * methods. Each public method passes the stored handle, then its own arguments in the same order,
 * to a private native method with the same stem. It returns whatever that call returns, and no
 * argument is checked or changed on the Java side. AddTimingEffect is the only method that does
 * more: it first turns its progress listener into an integer id through the shared listener
 * bridge. Each Java overload maps onto the native overload with the matching parameter list.
 */
package com.iqiyi.nle_editengine.editengine;

import com.iqiyi.nle_editengine.editengine.EditEngine_Enum.ModifyOperation;
import com.iqiyi.nle_editengine.editengine.EditEngine_Enum.OverlayEffectType;
import com.iqiyi.nle_editengine.editengine.EditEngine_Struct.TimingEffect;
import com.iqiyi.nle_editengine.editengine.NLEEditEngineListenerBridge.NLEListenerType;

/**
 * Holds no edit state of its own, so two wrappers built with the same handle send their calls to
 * the same native object.
 */
public class NLEEditor {

    /**
     * Used only to turn listener objects into integer ids before a native call. It is passed in
     * rather than created here, so one bridge instance can serve several wrappers.
     */
    public NLEEditEngineListenerBridge listener_bridge;
    /**
     * Passed as the first argument of every native call. The field is public and not final, so
     * outside code can replace it and each call reads the current value; nothing here checks it
     * for zero.
     */
    public long native_editor;

    /**
     * Only stores both values and makes no native call, so an invalid handle goes unnoticed until
     * the first method that uses it.
     */
    public NLEEditor(long native_editor, NLEEditEngineListenerBridge listener_bridge) {
        this.native_editor = native_editor;
        this.listener_bridge = listener_bridge;
    }

    /**
     * The int result is the native call's return value, unchanged. All five positions and indexes
     * are plain ints, so a swapped pair still compiles and is caught, if at all, only by the
     * native code.
     */
    public int AddAudioMaterial(String filepath, int sourceInPoint, int sourceOutPoint, int timelineInPoint, int timelineOutPoint, int track_index) {
        return native_AddAudioMaterial(native_editor, filepath, sourceInPoint, sourceOutPoint, timelineInPoint, timelineOutPoint, track_index);
    }

    /**
     * effectString reaches the native side exactly as given, null included, since no check happens
     * here.
     */
    public int AddCompositeEffect(int in_point, int out_point, int track_index, String effectString) {
        return native_AddCompositeEffect(native_editor, in_point, out_point, track_index, effectString);
    }

    /**
     * The string comes first here but last in AddCompositeEffect. clip_index and track_type follow
     * track_index in that order.
     */
    public int AddFilter(String args, int in_point, int out_point, int track_index, int clip_index, int track_type) {
        return native_AddFilter(native_editor, args, in_point, out_point, track_index, clip_index, track_type);
    }

    /**
     * Ends with the same trio as AddFilter (track_index, clip_index, track_type), preceded by two
     * strings and the in and out points.
     */
    public int AddImageEffect(String name, String extension_name, int in_point, int out_point, int track_index, int clip_index, int track_type) {
        return native_AddImageEffect(native_editor, name, extension_name, in_point, out_point, track_index, clip_index, track_type);
    }

    /**
     * Returns nothing, so this wrapper gives a caller no result to check. transition_duration sits
     * between track_index and clip_index, which is easy to misorder among the ints.
     */
    public void AddMaterial(String filename, int in_point, int out_point, int track_index, int transition_duration, int clip_index, int track_type) {
        native_AddMaterial(native_editor, filename, in_point, out_point, track_index, transition_duration, clip_index, track_type);
    }

    /**
     * effect_type crosses JNI as the enum object itself, not its ordinal. The filter in and out
     * points are a second pair, forwarded after in_point and out_point.
     */
    public int AddOverlay(OverlayEffectType effect_type, int track_index, String effect_string, int in_point, int out_point, int filter_in_point, int filter_out_point) {
        return native_AddOverlay(native_editor, effect_type, track_index,
        effect_string, in_point, out_point, filter_in_point, filter_out_point);
    }

    /**
     * The listener is registered with the bridge under the progress type, and only the returned id
     * is sent, so the native side never sees the listener object. A null listener_bridge throws
     * NullPointerException here, before any native work.
     */
    public void AddTimingEffect(TimingEffect timingEffect, INLEProgressListener listener) {
        int listener_id = listener_bridge.GetListenerID(listener, NLEListenerType.ListenerType_Progress);
        native_AddTimingEffect(native_editor, timingEffect, listener_id);
    }

    /**
     * transition_type is a string, and duration comes last, after track_index.
     */
    public int AddTransition(int in_point, int out_point, int track_index, String transition_type, int duration) {
        return native_AddTransition(native_editor, in_point, out_point, track_index, transition_type, duration);
    }

    /**
     * Four-argument form with no timeline points. The compiler picks the native overload with the
     * same parameter list, so the argument count decides which native binding runs.
     */
    public int AddVideoMaterial(String filepath, int sourceInPoint, int sourceOutPoint, int track_index) {
        return native_AddVideoMaterial(native_editor, filepath, sourceInPoint, sourceOutPoint, track_index);
    }

    /**
     * Six-argument form that adds the timeline in and out points between the source points and
     * track_index.
     */
    public int AddVideoMaterial(String filepath, int sourceInPoint, int sourceOutPoint, int timelineInPoint, int timelineOutPoint, int track_index) {
        return native_AddVideoMaterial(native_editor, filepath, sourceInPoint, sourceOutPoint, timelineInPoint, timelineOutPoint, track_index);
    }

    /**
     * voice_type is the last int and, like the others, goes through untouched.
     */
    public int AddVoiceChangeEffect(String effect_name, int in_point, int out_point, int track_index, int clip_index, int voice_type) {
        return native_AddVoiceChangeEffect(native_editor, effect_name, in_point, out_point, track_index, clip_index, voice_type);
    }

    /**
     * The argument order differs from AddImageEffect: in_point comes first, then the two strings,
     * then out_point, track_index and clip_index, and the wrapper forwards them in exactly this
     * order. The returned int is not stored, so a caller must keep any value it later passes as
     * effect_index.
     */
    public int ImageEffectAddingBegin(int in_point, String name, String extension_name, int out_point, int track_index, int clip_index) {
        return native_ImageEffectAddingBegin(native_editor, in_point, name, extension_name, out_point, track_index, clip_index);
    }

    /**
     * Takes effect_index with the points and track but no clip_index, and returns nothing.
     */
    public void ImageEffectAddingEnd(int effect_index, int in_point, int out_point, int track_index) {
        native_ImageEffectAddingEnd(native_editor, effect_index, in_point, out_point, track_index);
    }

    /**
     * material_index and the adjusted flag follow track_index. The result is the native return
     * value.
     */
    public int InsertAudioMaterial(String filepath, int sourceInPoint, int sourceOutPoint, int timelineInPoint, int timelineOutPoint, int track_index, int material_index, boolean adjusted) {
        return native_InsertAudioMaterial(native_editor, filepath, sourceInPoint, sourceOutPoint, timelineInPoint, timelineOutPoint, track_index, material_index, adjusted);
    }

    /**
     * Full form: the timeline points sit between the source points and track_index.
     */
    public int InsertVideoMaterial(String filepath, int sourceInPoint, int sourceOutPoint, int timelineInPoint, int timelineOutPoint, int track_index, int material_index, boolean adjusted) {
        return native_InsertVideoMaterial(native_editor, filepath, sourceInPoint, sourceOutPoint, timelineInPoint, timelineOutPoint, track_index, material_index, adjusted);
    }

    /**
     * Form without timeline points, chosen by its seven-argument list. Adding or dropping an
     * argument at a call site changes which native method runs.
     */
    public int InsertVideoMaterial(String filepath, int sourceInPoint, int sourceOutPoint, int track_index, int material_index, boolean adjusted) {
        return native_InsertVideoMaterial(native_editor, filepath, sourceInPoint, sourceOutPoint, track_index, material_index, adjusted);
    }

    public void ModifyAngle(int track_index, int clip_index, int angle_index) {
        native_ModifyAngle(native_editor, track_index, clip_index, angle_index);
    }

    /**
     * modifyOperation crosses JNI as the enum object. track_material_index and material_index are
     * two separate ints, forwarded in that order.
     */
    public void ModifyAudioMaterial(int sourceInPoint, int sourceOutPoint, int timelineInPoint, int timelineOutPoint, int track_index, int track_material_index, int material_index, ModifyOperation modifyOperation) {
        native_ModifyAudioMaterial(native_editor, sourceInPoint, sourceOutPoint, timelineInPoint, timelineOutPoint, track_index, track_material_index, material_index, modifyOperation);
    }

    public void ModifyFilterProps(int in_point, int out_point, int track_index, int clip_index, String filename, int track_type, int filter_index) {
        native_ModifyFilterProps(native_editor, in_point, out_point, track_index, clip_index, filename, track_type, filter_index);
    }

    public void ModifyImageEffect(int time_point, int fadein, int duration, int fadeout, int track_index, int clip_index, String name) {
        native_ModifyImageEffect(native_editor, time_point, fadein, duration, fadeout, track_index, clip_index, name);
    }

    /**
     * Follows AddOverlay's trailing arguments but names the overlay by effect_index and takes no
     * effect type.
     */
    public void ModifyOverlay(int track_index, int effect_index, String effect_string, int in_point, int out_point, int filter_in_point, int filter_out_point) {
        native_ModifyOverlay(native_editor, track_index, effect_index, effect_string, in_point, out_point, filter_in_point, filter_out_point);
    }

    public void ModifyVideoMaterial(int sourceInPoint, int sourceOutPoint, int timelineInPoint, int timelineOutPoint, int track_index, int track_material_index, int material_index, ModifyOperation modifyOperation) {
        native_ModifyVideoMaterial(native_editor, sourceInPoint, sourceOutPoint, timelineInPoint, timelineOutPoint, track_index, track_material_index, material_index, modifyOperation);
    }

    /**
     * Unlike ModifyAudioMaterial, there is no track_index; the material is named only by
     * track_material_index and material_index.
     */
    public void MoveAudioMaterial(int timeline_in_point, int timeline_out_point, int track_material_index, int material_index, boolean adjusted) {
        native_MoveAudioMaterial(native_editor, timeline_in_point, timeline_out_point, track_material_index, material_index, adjusted);
    }

    public void MoveVideoMaterial(int timeline_in_point, int timeline_out_point, int track_material_index, int material_index, boolean adjusted) {
        native_MoveVideoMaterial(native_editor, timeline_in_point, timeline_out_point, track_material_index, material_index, adjusted);
    }

    /**
     * Two-argument form taking track, then clip. The one-argument form below sends only a clip
     * index, and the compiler picks between them by argument count.
     */
    public void RemoveAudioMaterial(int track, int clip) {
        native_RemoveAudioMaterial(native_editor, track, clip);
    }

    public void RemoveAudioMaterial(int clip_index) {
        native_RemoveAudioMaterial(native_editor, clip_index);
    }

    public void RemoveCompositeEffect(int track, int index) {
        native_RemoveCompositeEffect(native_editor, track, index);
    }

    /**
     * The plural form takes only the track, so it passes one int where the singular form passes
     * two.
     */
    public void RemoveCompositeEffects(int track_index) {
        native_RemoveCompositeEffects(native_editor, track_index);
    }

    /**
     * Named by a time range and track_type with no track index. filter_type narrows the call to
     * one kind, while RemoveFilters below omits that argument.
     */
    public void RemoveFilter(int start_time, int end_time, int track_type, int filter_type) {
        native_RemoveFilter(native_editor, start_time, end_time, track_type, filter_type);
    }

    public void RemoveFilters(int start_time, int end_time, int track_type) {
        native_RemoveFilters(native_editor, start_time, end_time, track_type);
    }

    /**
     * effect_index comes first, then track_index and the time range; RemoveImageEffects below
     * drops effect_index.
     */
    public void RemoveImageEffect(int effect_index, int track_index, int start_time, int end_time) {
        native_RemoveImageEffect(native_editor, effect_index, track_index, start_time, end_time);
    }

    public void RemoveImageEffects(int track_index, int start_time, int end_time) {
        native_RemoveImageEffects(native_editor, track_index, start_time, end_time);
    }

    public void RemoveOverlay(int effect_index, int track_index, int in_point, int out_point) {
        native_RemoveOverlay(native_editor, effect_index, track_index, in_point, out_point);
    }

    /**
     * The range comes before track_index here, whereas RemoveOverlay takes track_index before the
     * range, so a call copied between the two must be reordered.
     */
    public void RemoveOverlays(int in_point, int out_point, int track_index) {
        native_RemoveOverlays(native_editor, in_point, out_point, track_index);
    }

    public void RemoveTimingEffect(int index) {
        native_RemoveTimingEffect(native_editor, index);
    }

    public void RemoveTransition(int track_index, int transition_index, int clip_index) {
        native_RemoveTransition(native_editor, track_index, transition_index, clip_index);
    }

    /**
     * Same as RemoveTransition without transition_index.
     */
    public void RemoveTransitions(int track_index, int clip_index) {
        native_RemoveTransitions(native_editor, track_index, clip_index);
    }

    public void RemoveVideoMaterial(int track, int clip) {
        native_RemoveVideoMaterial(native_editor, track, clip);
    }

    public void RemoveVideoMaterial(int clip_index) {
        native_RemoveVideoMaterial(native_editor, clip_index);
    }

    /**
     * start_index and end_index are forwarded where the image-effect removals take start and end
     * times.
     */
    public void RemoveVoiceChangeEffect(int effect_index, int track_index, int start_index, int end_index) {
        native_RemoveVoiceChangeEffect(native_editor, effect_index, track_index, start_index, end_index);
    }

    public void RemoveVoiceChangeEffects(int track_index, int start_index, int end_index) {
        native_RemoveVoiceChangeEffects(native_editor, track_index, start_index, end_index);
    }

    /**
     * Takes only the handle.
     */
    public void ResetStoryboard() {
        native_ResetStoryboard(native_editor);
    }

    /**
     * After effect_index and the data path come three ints in the order fadein, duration, fadeout.
     */
    public void SetAddingImageEffectPropertyies(int effect_index, String data_path, int fadein, int duration, int fadeout) {
        native_SetAddingImageEffectPropertyies(native_editor, effect_index, data_path, fadein, duration, fadeout);
    }

    public void SetOutputClipTimeSpan(int track_index, int clip_index) {
        native_SetOutputClipTimeSpan(native_editor, track_index, clip_index);
    }

    /**
     * percent is forwarded with no range check. This form takes a track; the overload below adds
     * clip_index.
     */
    public void SetVolume(int percent, int track_index) {
        native_SetVolume(native_editor, percent, track_index);
    }

    public void SetVolume(int percent, int track_index, int clip_index) {
        native_SetVolume(native_editor, percent, track_index, clip_index);
    }

    public void UndoLastImageEffect(int effect_index, int track_index, int clip_index) {
        native_UndoLastImageEffect(native_editor, effect_index, track_index, clip_index);
    }

    /**
     * Returns the field's current value, which differs from the constructor argument if code has
     * reassigned the public field.
     */
    public long getNativeEditor() {
        return native_editor;
    }

    /**
     * Private natives bound through JNI to this class. Each takes the editor handle first, then
     * the wrapper's arguments in the same order. Each overloaded name needs a native symbol for
     * every parameter list, so changing a signature here without a matching native symbol makes
     * that call fail with UnsatisfiedLinkError.
     */
    private native int native_AddAudioMaterial(long native_editor, String filepath, int sourceInPoint, int sourceOutPoint, int timelineInPoint, int timelineOutPoint, int track_index);
    private native int native_AddCompositeEffect(long native_editor, int in_point, int out_point, int track_index, String effectString);
    private native int native_AddFilter(long native_editor, String args, int in_point, int out_point, int track_index, int clip_index, int track_type);
    private native int native_AddImageEffect(long native_editor, String name, String extension_name, int in_point, int out_point, int track_index, int clip_index, int track_type);
    private native void native_AddMaterial(long native_editor, String filename, int in_point, int out_point, int track_index, int transition_duration, int clip_index, int track_type);
    private native int native_AddOverlay(long native_editor, OverlayEffectType effect_type, int track_index,
                                           String effect_string, int in_point, int out_point, int filter_in_point, int filter_out_point);
    private native void native_AddTimingEffect(long native_editor, TimingEffect timingEffect, int listener_id);
    private native int native_AddTransition(long native_editor, int in_point, int out_point, int track_index, String transition_type, int duration);
    private native int native_AddVideoMaterial(long native_editor, String filepath, int sourceInPoint, int sourceOutPoint, int track_index);
    private native int native_AddVideoMaterial(long native_editor, String filepath, int sourceInPoint, int sourceOutPoint, int timelineInPoint, int timelineOutPoint, int track_index);
    private native int native_AddVoiceChangeEffect(long native_editor, String effect_name, int in_point, int out_point, int track_index, int clip_index, int voice_type);
    private native int native_ImageEffectAddingBegin(long native_editor, int in_point, String name, String extension_name, int out_point, int track_index, int clip_index);
    private native void native_ImageEffectAddingEnd(long native_editor, int effect_index, int in_point, int out_point, int track_index);
    private native int native_InsertAudioMaterial(long native_editor, String filepath, int sourceInPoint, int sourceOutPoint, int timelineInPoint, int timelineOutPoint, int track_index, int material_index, boolean adjusted);
    private native int native_InsertVideoMaterial(long native_editor, String filepath, int sourceInPoint, int sourceOutPoint, int timelineInPoint, int timelineOutPoint, int track_index, int material_index, boolean adjusted);
    private native int native_InsertVideoMaterial(long native_editor, String filepath, int sourceInPoint, int sourceOutPoint, int track_index, int material_index, boolean adjusted);
    private native void native_ModifyAngle(long native_editor, int track_index, int clip_index, int angle_index);
    private native void native_ModifyAudioMaterial(long native_editor, int sourceInPoint, int sourceOutPoint, int timelineInPoint, int timelineOutPoint, int track_index, int track_material_index, int material_index, ModifyOperation modifyOperation);
    private native void native_ModifyFilterProps(long native_editor, int in_point, int out_point, int track_index, int clip_index, String filename, int track_type, int filter_index);
    private native void native_ModifyImageEffect(long native_editor, int time_point, int fadein, int duration, int fadeout, int track_index, int clip_index, String name);
    private native void native_ModifyOverlay(long native_editor, int track_index, int effect_index, String effect_string, int in_point, int out_point, int filter_in_point, int filter_out_point);
    private native void native_ModifyVideoMaterial(long native_editor, int sourceInPoint, int sourceOutPoint, int timelineInPoint, int timelineOutPoint, int track_index, int track_material_index, int material_index, ModifyOperation modifyOperation);
    private native void native_MoveAudioMaterial(long native_editor, int timeline_in_point, int timeline_out_point, int track_material_index, int material_index, boolean adjusted);
    private native void native_MoveVideoMaterial(long native_editor, int timeline_in_point, int timeline_out_point, int track_material_index, int material_index, boolean adjusted);
    private native void native_RemoveAudioMaterial(long native_editor, int track, int clip);
    private native void native_RemoveAudioMaterial(long native_editor, int clip_index);
    private native void native_RemoveCompositeEffect(long native_editor, int track, int index);
    private native void native_RemoveCompositeEffects(long native_editor, int track_index);
    private native void native_RemoveFilter(long native_editor, int start_time, int end_time, int track_type, int filter_type);
    private native void native_RemoveFilters(long native_editor, int start_time, int end_time, int track_type);
    private native void native_RemoveImageEffect(long native_editor, int effect_index, int track_index, int start_time, int end_time);
    private native void native_RemoveImageEffects(long native_editor, int track_index, int start_time, int end_time);
    private native void native_RemoveOverlay(long native_editor, int effect_index, int track_index, int in_point, int out_point);
    private native void native_RemoveOverlays(long native_editor, int in_point, int out_point, int track_index);
    private native void native_RemoveTimingEffect(long native_editor, int index);
    private native void native_RemoveTransition(long native_editor, int track_index, int transition_index, int clip_index);
    private native void native_RemoveTransitions(long native_editor, int track_index, int clip_index);
    private native void native_RemoveVideoMaterial(long native_editor, int track, int clip);
    private native void native_RemoveVideoMaterial(long native_editor, int clip_index);
    private native void native_RemoveVoiceChangeEffect(long native_editor, int effect_index, int track_index, int start_index, int end_index);
    private native void native_RemoveVoiceChangeEffects(long native_editor, int track_index, int start_index, int end_index);
    private native void native_ResetStoryboard(long native_editor);
    private native void native_SetAddingImageEffectPropertyies(long native_editor, int effect_index, String data_path, int fadein, int duration, int fadeout);
    private native void native_SetOutputClipTimeSpan(long native_editor, int track_index, int clip_index);
    private native void native_SetVolume(long native_editor, int percent, int track_index);
    private native void native_SetVolume(long native_editor, int percent, int track_index, int clip_index);
    private native void native_UndoLastImageEffect(long native_editor, int effect_index, int track_index, int clip_index);
}
