package com.iqiyi.nle_editengine.editengine;

/**
 * Java front for a native projector handle. Each getter queries the native side directly with no
 * caching. Count and array getters are separate native calls, so rely on the returned array length
 * rather than an earlier count.
 */
public class NLEProjector {
    /**
     * Handle created outside this class and never checked for zero here.
     */
    public long native_projector;
    public NLEEditEngineListenerBridge listener_bridge;

    private native void native_LoadDraft(long native_projector, String strDraftFolder, int listener_id);

    private native void native_SaveDraft(long native_projector, String strDraftFolder, int listener_id);

    private native boolean native_RemoveDraft(long native_projector, String strDraftFolder);

    private native int native_GetDuration(long native_projector);

    private native int native_GetEffectTrackCountByMediaType(long native_projector, EditEngine_Enum.MediaType mediaType, int trackTypes, int flags);

    private native EditEngine_Struct.EffectTrackInfo[] native_GetEffectTracksByMediaType(long native_projector, EditEngine_Enum.MediaType mediaType, int trackTypes, int flags);

    private native int native_GetEffectTrackCountByEffectTrackType(long native_projector,EditEngine_Enum.EffectTrackType effectTrackType, int trackTypes, int flags);

    private native EditEngine_Struct.EffectTrackInfo[] native_GetEffectTracksByEffectTrackType(long native_projector, EditEngine_Enum.EffectTrackType effectTrackType, int trackTypes, int flags);

    private native int native_GetEffectsCount(long native_projector, int trackID, EditEngine_Enum.MediaType mediaType, int effectType, int flags);

    private native EditEngine_Struct.EffectInfo[] native_GetEffects(long native_projector, int trackID, EditEngine_Enum.MediaType mediaType, int effectType, int flags);

    private native int native_GetMaterialTrackCount(long native_projector, EditEngine_Enum.MediaType mediaType);

    private native EditEngine_Struct.MaterialTrackInfo[] native_GetMaterialTracks(long native_projector, EditEngine_Enum.MediaType mediaType);

    private native EditEngine_Struct.TimeSpan native_GetTimelineTimeSpan(long native_projector);

    private native int native_GetClipCount(long native_projector, int track_id, EditEngine_Enum.MediaType materialType);

    private native EditEngine_Struct.ClipInfo[] native_GetClips(long native_projector, int track_id, EditEngine_Enum.MediaType materialType);

    private native int native_GetTimingEffectCount(long native_projector);

    private native EditEngine_Struct.TimingEffect[] native_GetTimingEffects(long native_projector);

    private native int native_GetVolume(long native_projector, int track_id);

    /**
     * Stores the handle and bridge without validation.
     */
    public NLEProjector(long nleProjector, NLEEditEngineListenerBridge listener_bridge){
        this.native_projector = nleProjector;
        this.listener_bridge = listener_bridge;
    }

    /**
     * for editor internal use
     * @return
     */
    public long GetNativeProjector() { return this.native_projector; }

    /**
     *read data from local file
     * @param strDraftFolder:folder path
     * @param l:callback interface which will be called to get loading progress
     */
    public void LoadDraft(String strDraftFolder, INLEProgressListener l){
        // The progress listener is registered with the bridge first, because the native load takes
        // only its id.
        int listener_id = listener_bridge.GetListenerID(l, NLEEditEngineListenerBridge.NLEListenerType.ListenerType_Progress);
        native_LoadDraft(native_projector, strDraftFolder, listener_id);
    }

    /**
     * save current data to local file
     * @param strDraftFolder:folder path
     * @param l:callback interface which will be called to get saving progress
     */
    public void SaveDraft(String strDraftFolder, INLEProgressListener l){
        // Same pattern as LoadDraft. Progress for the save is reported through the listener id.
        int listener_id = listener_bridge.GetListenerID(l, NLEEditEngineListenerBridge.NLEListenerType.ListenerType_Progress);
        native_SaveDraft(native_projector, strDraftFolder, listener_id);
    }

    /**
     * remove draft from local file
     * @param strDraftFolder: folder path
     * @return: if success to remove drafts
     */
    public boolean RemoveDraft(String strDraftFolder){
        // Returns the native result directly. false means the draft folder was not removed.
        return native_RemoveDraft(native_projector, strDraftFolder);
    }

    /**
     * get duration of project
     * @return duration of project
     */
    public int GetDuration(){
        return native_GetDuration(native_projector);
    }

    /**
     *Get the number of the effect track, which is defined by the value of properties of Editable.EffectTrackType and Editable.MediaType
     * @param mediaType: the type of the material attached. It includes MediaType from 0 to 2;
     * @param trackTypes: MediaType or|& EfftectTrackType
     * @param flags: undefined
     */
    public int GetEffectTrackCountByMediaType(EditEngine_Enum.MediaType mediaType, int trackTypes, int flags){
        // The enum object itself is passed to native code. A null mediaType is not rejected here.
        return native_GetEffectTrackCountByMediaType(native_projector, mediaType, trackTypes, flags);
    }

    /**
     * get EffectTrack By MediaType
     * @param mediaType define the type of the material. Support:MediaType_Audio、MediaType_Video、MediaType_Filter
     * @param trackTypes:moved tracks,not uesd
     * @param flags: undefined
     * @return the information of EffectTrack
     */
    public EditEngine_Struct.EffectTrackInfo[] GetEffectTracksByMediaType(EditEngine_Enum.MediaType mediaType, int trackTypes, int flags){
        // Returns the array built by the native side as-is, with no copy and no null check.
        return native_GetEffectTracksByMediaType(native_projector, mediaType, trackTypes, flags);
    }

    /**
     * Get the number of the effect track, which is defined by the value of properties of Editable.EffectTrackType and Editable.EffectTrackType
     * @param effectTrackType: type of EffectTrack, defined in EffectTrackType
     * @param trackTypes: not used
     * @param flags: undefined
     * @return
     */
    public int GetEffectTrackCountByEffectTrackType(EditEngine_Enum.EffectTrackType effectTrackType, int trackTypes, int flags){
        // trackTypes and flags are forwarded unchanged even where documented as unused.
        return native_GetEffectTrackCountByEffectTrackType(native_projector, effectTrackType, trackTypes, flags);
    }

    /**
     * Get EffectTrackInfo By EffectTrackType
     * @param effectTrackType
     * @param trackTypes
     * @param flags
     * @return
     */
    public EditEngine_Struct.EffectTrackInfo[] GetEffectTracksByEffectTrackType(EditEngine_Enum.EffectTrackType effectTrackType, int trackTypes, int flags){
        // Returns the native array directly, like GetEffectTracksByMediaType.
        return native_GetEffectTracksByEffectTrackType(native_projector, effectTrackType, trackTypes, flags);
    }

    /**
     * Get the count of effects on a track
     * @param trackID: the id of effect track in native layer, defeined in the other EffectTrackInfo::EffectTrackId
     * @param mediaType: the type of the material attached. It includes MediaType from 0 to 2;
     * @param effectType:定义要获取的滤镜特效类型
     * @param flags:undefined
     * @return int: the count of effects
     */
    public int GetEffectsCount(int trackID, EditEngine_Enum.MediaType mediaType, int effectType, int flags){
        // trackID must come from an EffectTrackInfo returned by this projector.
        return native_GetEffectsCount(native_projector, trackID, mediaType, effectType, flags);
    }

    /**
     * Get effectInfo By track
     * @param trackID: the id of effect track in native layer, defeined in the other EffectTrackInfo::EffectTrackId
     * @param mediaType: the type of the material attached. It includes MediaType from 0 to 2;
     * @param effectType:定义要获取的滤镜特效类型
     * @param flags:undefined
     * @return EffectInfo[] 返回的滤镜特效信息数组
     */
    public EditEngine_Struct.EffectInfo[] GetEffects(int trackID, EditEngine_Enum.MediaType mediaType, int effectType, int flags){
        // The same trackID rule as GetEffectsCount applies.
        return native_GetEffects(native_projector, trackID, mediaType, effectType, flags);
    }

    /**
     * get Time Span of final timeline
     */
    public EditEngine_Struct.TimeSpan GetTimelineTimeSpan(){
        // Span of the final timeline as reported by native code at call time.
        return native_GetTimelineTimeSpan(native_projector);
    }

    /**
     * Get the number of material tracks according to the input param of MediaType
     * @param mediaType MediaType_Empty | MediaType_Audio | MediaType_Video | MediaType_Null
     * @return
     */
    public int GetMaterialTrackCount(EditEngine_Enum.MediaType mediaType){
        // The count can differ from a later GetMaterialTracks array if the project changes in
        // between.
        return native_GetMaterialTrackCount(native_projector, mediaType);
    }

    /**
     * Get the information of material tracks
     * @param mediaType MediaType_Empty | MediaType_Audio | MediaType_Video | MediaType_Null
     * @return MaterialTrackInfo[] returns the informatin of material tracks
     */
    public EditEngine_Struct.MaterialTrackInfo[] GetMaterialTracks(EditEngine_Enum.MediaType mediaType){
        return native_GetMaterialTracks(native_projector, mediaType);
    }

    /**
     * Get the clip count of specified track
     * @param trackID: the id of track
     * @param materialType: the type of the clip. It includes MediaType from 0 to 2;
     * @return int: the count of clip.
     */
    public int GetClipCount(int trackID, EditEngine_Enum.MediaType materialType){
        // trackID must name a track of the given materialType.
        return native_GetClipCount(native_projector, trackID, materialType);
    }

    /**
     * Get clips of specified track
     * @param trackID: the id of track
     * @param materialType: the type of the clip. It includes MediaType from 0 to 2;
     * @return ClipInfo[]: the clips of the track
     */
    public EditEngine_Struct.ClipInfo[] GetClips(int trackID, EditEngine_Enum.MediaType materialType){
        // Returns the native array directly with no copy.
        return native_GetClips(native_projector, trackID, materialType);
    }

    /**
     * Get count of timing effect
     * @return int: the count of timing effect
     */
    public int GetTimingEffectCount(){
        // Separate native query from GetTimingEffects.
        return native_GetTimingEffectCount(native_projector);
    }

    /**
     * Get all timing effect information
     * @return TimingEffect[]: the timing effects
     */
    public EditEngine_Struct.TimingEffect[] GetTimingEffects(){
        return native_GetTimingEffects(native_projector);
    }

    /**
     * Get volume of specifed track
     * @param track_id: the id of track
     * @return int: the volume of speciifed track.
     */
    public int GetVolume(int track_id){
        // The volume value and its range are defined by the native layer.
        return native_GetVolume(native_projector, track_id);
    }
}
