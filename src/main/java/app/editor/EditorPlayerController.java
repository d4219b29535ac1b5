/*
 * Wraps a native edit engine as a PlayerControl for previewing and encoding video. Static setup
 * comes first: prepareSo copies the bundled native libraries out of the app's resources and
 * registers them, and globalInitialize configures logging and engine-wide paths once per process.
 * init calls globalInitialize itself, then builds the media settings, the filter name map and one
 * engine with its previewer listener. After init, most playback, seek, edit and encode methods
 * forward to the engine's previewer, editor or encoder, and do nothing while initialized is false.
 * uninitialize tears the engine down and returns the object to the uninitialized state.
 */
package app.editor;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.iqiyi.nle_editengine.editengine.EditEngine_Enum;
import com.iqiyi.nle_editengine.editengine.EditEngine_Struct;
import com.iqiyi.nle_editengine.editengine.INLEErrorHandler;
import com.iqiyi.nle_editengine.editengine.INLEPreviewerListener;
import com.iqiyi.nle_editengine.editengine.INLEProgressListener;
import com.iqiyi.nle_editengine.editengine.NLEEditEngine;
import com.iqiyi.nle_editengine.editengine.NLEEditor;
import com.iqiyi.nle_editengine.editengine.NLEEncoder;
import com.iqiyi.nle_editengine.editengine.NLEGlobal;
import com.iqiyi.nle_editengine.editengine.NLEPreviewer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import core.app.vision.ar.util.PassportUtils;
import e.k.m.edit.EditLog;
import app.device.DeliverUtils;
import kotlin.collections.CollectionsKt;

public final class EditorPlayerController implements PlayerControl {
    /**
     * Incremented by each completed init and decremented by each uninitialize of an initialized
     * controller, so it counts live engines across all instances.
     */
    public static int instanceCount = 0;
    /**
     * Set only after NLEGlobal.Initialize returns, so a failed global setup leaves it false and
     * the next call runs the whole setup again.
     */
    public static boolean globalInitialized = false;

    /**
     * Gate for nearly every instance method; true between a completed init and the next
     * uninitialize.
     */
    public boolean initialized;

    /**
     * Output settings built in init or replaced by setMediaInfo; beginEncode edits its
     * OnlyIntraFrame flag in place before each encode.
     */
    public EditEngine_Struct.MediaInfo mediaInfo;

    /**
     * Created in init and passed to every Encode call.
     */
    public INLEProgressListener progressListener;

    /**
     * Registered on the engine's previewer at the end of init.
     */
    public INLEPreviewerListener previewerListener;

    /**
     * Passed to the engine's Initialize in init.
     */
    public INLEErrorHandler errorHandler;

    /**
     * Application context rather than the caller's, so holding it does not keep an Activity alive.
     */
    public Context appContext;

    /**
     * Null until setListener is called; beginEncode checks for null before notifying it, and
     * getListener returns it as is.
     */
    public EditorListener listener;
    /**
     * Maps each filter key to the display string at the same index of the edit_filters resource
     * array; filled in init and empty before.
     */
    public HashMap<String, String> filterNames = new HashMap<>();

    /**
     * Null before the first init; after uninitialize it still holds the torn-down engine, which is
     * why methods test initialized rather than this field.
     */
    public NLEEditEngine editEngine;

    /**
     * After the constructor, this class changes it only through setPlayerState.
     */
    public PlayerState state;

    public EditorPlayerController() {
        // filter and effect name lists; the results are not kept
        String[] strArr = {"None", "Clean", "Strawberry", "Sweet", "Grapefruit", "Rose", "Whiten", "Orange", "Girl", "Art", "Western", "Nature", "Bright", "Spring", "Midsummer", "Story", "Reminiscence", "Polaroid", "Time", "Fade", "Inkwell", "Delicious", "Tasty", "JapaneseCooking", "Dessert", "Refreshing", "Attractive", "Fresh2", "Barbecue", "Style", "Plain"};
        CollectionsKt.listOf(strArr);
        String[] strArr2 = {"jitter", "fourSquares", "badSignal", "whirligig", "mirror", "scale", "badTV", "oldFilm"};
        CollectionsKt.listOf(strArr2);
        // Initial state before any listener callback moves it on.
        this.state = PlayerState.Prepared;
    }

    // accessors used by the listener classes
    public static final void setPlayerState(EditorPlayerController editorPlayerController, PlayerState playerState) {
        // Static so objects holding a controller reference can write its state; no check is made
        // that the controller is initialized.
        editorPlayerController.state = playerState;
    }

    public static final EditorListener getListener(EditorPlayerController editorPlayerController) {
        // Returns null when setListener has not been called.
        return editorPlayerController.listener;
    }

    /**
     * Pushes the identity config to the engine, then copies the three bundled native libraries
     * into the app's files directory and registers those present with InitDynamicSO as JSON.
     * UpdateConfig runs outside the try, so its exceptions reach the caller, while any failure
     * during copying or registration is handed to DeliverUtils.failure instead of being thrown.
     */
    public static final void prepareSo(@NotNull Context context, @NotNull String qyId, @NotNull String platformCode, @NotNull String businessUser) {
        EditEngine_Struct.ConfigParam configParam = new EditEngine_Struct.ConfigParam();
        configParam.QYID = qyId;
        configParam.BusinessUser = businessUser;
        configParam.PlatformCode = platformCode;
        NLEGlobal.UpdateConfig(configParam);
        // Each entry pairs a raw resource id, the file name written under getFilesDir(), and the
        // key used as "name" in the JSON.
        Iterable<RawSoFile> listOf = CollectionsKt.listOf(new RawSoFile(NativeLibResIds.libffmpeg_armv7_neon_nle, "libffmpeg-armv7-neon-nle.so", "ffmpeg"), new RawSoFile(NativeLibResIds.libeditengine, "libeditengine.so", "editengine"), new RawSoFile(NativeLibResIds.libvideoar_render, "libvideoar_render.so", "videoar_render"));
        try {
            // copy each library out of the resources and list the ones that exist afterwards
            ArrayList arrayList = new ArrayList();
            for (RawSoFile rawSoFile : listOf) {
                // The destination is <filesDir>/<fileName>, the same path on every call.
                File file = new File(context.getFilesDir().getAbsolutePath(), rawSoFile.fileName);
                int resId = rawSoFile.resId;
                String absolutePath = file.getAbsolutePath();
                PassportUtils.copyRawSo(context, resId, absolutePath);
                // Example entry: {"name":"editengine","path":"<filesDir>/libeditengine.so"}.
                String str4 = "{\"name\":\"" + rawSoFile.key + "\",\"path\":\"" + file.getAbsolutePath() + "\"}";
                // A library whose copy did not leave a file is skipped rather than failing the
                // call, so the engine is told only about files that exist on disk.
                if (!file.exists()) {
                    str4 = null;
                }
                if (str4 != null) {
                    arrayList.add(str4);
                }
            }
            // joinToString with limit -1 joins every entry with commas, giving
            // {"files":[entry1,entry2,entry3]}; if no file exists the result is {"files":[]}.
            String str5 = "{\"files\":[" + CollectionsKt.joinToString(arrayList, ",", "", "", -1, "...", null) + "]}";
            // The return code is only logged.
            int i = NLEGlobal.InitDynamicSO(str5);
            Log.d("EditorPlayerController", "prepareSo, InitDynamicSO -> " + i + ", json: " + str5);
        } catch (Throwable th) {
            DeliverUtils.failure(th);
        }
    }

    public static final PlayerState getPlayerState(EditorPlayerController editorPlayerController) {
        return editorPlayerController.state;
    }

    /**
     * Returns the engine's memory log as a string, never null: concatenating with "" turns a null
     * result into the text "null", and an Exception gives "". Errors are not caught and still
     * propagate.
     */
    @NotNull
    public static final String getMemoryLog() {
        String str;
        try {
            str = "" + NLEGlobal.GetMemoryLog();
        } catch (Exception unused) {
            str = "";
        }
        return str;
    }

    /**
     * Runs its body at most once per process, guarded by globalInitialized. Builds the effect
     * resource path and log directory under the app's external files dir, creates nlelogs/ and
     * edit.log if missing, sets log output, then initializes the engine globally. Any Throwable,
     * including the checked IOException from createNewFile, is rethrown unchanged through
     * sneakyThrow.
     */
    public static final void globalInitialize(@NotNull Context context, @NotNull String qyId, boolean debugLog, @NotNull String platformCode) {
        try {
            if (!globalInitialized) {
                EditLog.debug("EditorPlayerController", "globalInitialize.");
                EditEngine_Struct.GlobalInitializeParam globalInitializeParam = new EditEngine_Struct.GlobalInitializeParam();
                globalInitializeParam.QYID = qyId;
                globalInitializeParam.PlatformCode = platformCode;
                StringBuilder sb = new StringBuilder();
                File externalFilesDir = context.getExternalFilesDir(null);
                sb.append(externalFilesDir.getAbsolutePath());
                sb.append(File.separator);
                sb.append("qyar/filter/");
                // For example <externalFiles>/qyar/filter/; the trailing slash is part of the path
                // handed to the engine.
                globalInitializeParam.EffectResourcePath = sb.toString();
                StringBuilder sb2 = new StringBuilder();
                File externalFilesDir2 = context.getExternalFilesDir(null);
                sb2.append(externalFilesDir2.getAbsolutePath());
                sb2.append(File.separator);
                sb2.append("nlelogs/");
                String sb3 = sb2.toString();
                Log.i("EditorPlayerController", "initOutputLog: " + sb3);
                File file = new File(sb3);
                if (!file.exists()) {
                    // mkdir creates only the final nlelogs level; its parent is the external files
                    // dir returned above.
                    file.mkdir();
                }
                globalInitializeParam.SdkFileRootPath = sb3;
                // edit.log is created up front so FilePath names an existing file in both branches
                // below.
                File file2 = new File(sb3, "edit.log");
                if (!file2.exists()) {
                    file2.createNewFile();
                }
                String path = file2.getAbsolutePath();
                EditEngine_Struct.OutputLogSetting outputLogSetting = new EditEngine_Struct.OutputLogSetting();
                outputLogSetting.FilePath = path;
                if (debugLog) {
                    // Sinks are combined by adding their enum values. With debugLog true the engine
                    // also writes to edit.log at DEBUG; otherwise it logs to console and memory
                    // at INFO, though edit.log is still created and passed as FilePath.
                    outputLogSetting.OutputLogSink_2 = EditEngine_Enum.OutputLogSink.LogSink_Console.GetValue() + EditEngine_Enum.OutputLogSink.LogSink_Memory.GetValue() + EditEngine_Enum.OutputLogSink.LogSink_File.GetValue();
                    outputLogSetting.OutputLogLevel_2 = EditEngine_Enum.OutputLogLevel.LogLevel_DEBUG;
                } else {
                    outputLogSetting.OutputLogSink_2 = EditEngine_Enum.OutputLogSink.LogSink_Console.GetValue() + EditEngine_Enum.OutputLogSink.LogSink_Memory.GetValue();
                    outputLogSetting.OutputLogLevel_2 = EditEngine_Enum.OutputLogLevel.LogLevel_INFO;
                }
                // Logging is configured before Initialize is called.
                NLEGlobal.SetOutputLogInfo(outputLogSetting);
                NLEGlobal.Initialize(globalInitializeParam, context);
                globalInitialized = true;
            }
        } catch (Throwable th) {
            // sneakyThrow never returns; the throw keyword only lets the compiler see that this
            // path ends.
            throw sneakyThrow(th);
        }
    }

    /**
     * Asks the previewer for a frame picture at i; z is passed through and also selects the fifth
     * argument, true giving 0 and false giving -1. The result is delivered through a
     * PictureFrameListener carrying the callback and i; when the controller is not initialized or
     * the previewer is missing, the callback is never invoked.
     */
    @Override
    public void exportFrames(int i, boolean z, @NotNull ExportCallback exportCallback) {
        if (!this.initialized) {
            return;
        }
        int i2 = z ? 0 : -1;
        NLEEditEngine nLEEditEngine = this.editEngine;
        if (nLEEditEngine != null) {
            NLEPreviewer GetPreviewer = nLEEditEngine.GetPreviewer();
            if (GetPreviewer != null) {
                GetPreviewer.GetFramePicture(i, z, 0, 0, i2, new PictureFrameListener(exportCallback, i));
            }
        }
    }

    /**
     * Returns early if already initialized. Global setup comes first, then the listeners, because
     * the engine's Initialize receives errorHandler and mediaInfo, then the filter map, then
     * engine creation. initialized and instanceCount change only at the end, so an exception part
     * way leaves the controller uninitialized and a later init starts over, with globalInitialize
     * skipped if it had finished.
     */
    @Override
    public void init(@NotNull Context context, @NotNull String path, @NotNull String qyId, @NotNull String platformCode, @NotNull String useInBusiness, int width, int height, int bitrate, boolean debugLog, int scaleMode) {
        if (this.initialized) {
            return;
        }
        EditLog.debug("EditorPlayerController", "initialize: path: " + path + ", width: " + width + ", height: " + height + ", bitrate: " + bitrate);
        globalInitialize(context, qyId, debugLog, platformCode);
        this.appContext = context.getApplicationContext();
        Log.i("EditorPlayerController", "initListeners");
        this.progressListener = new ProgressListener(this);
        this.previewerListener = new PreviewerStateListener(this);
        this.errorHandler = new ErrorListener(this);
        EditLog.debug("EditorPlayerController", "initMediaInfo");
        // Maps scaleMode: 0 gives FullFilled, 1 gives KeepRatio, 2 gives KeepRatioClipped, and any
        // other value keeps this KeepRatio default; e.g. scaleMode 5 falls through every branch
        // and stays KeepRatio.
        EditEngine_Enum.PictureScaleMode pictureScaleMode = EditEngine_Enum.PictureScaleMode.KeepRatio;
        if (scaleMode != 0) {
            if (scaleMode != 1) {
                if (scaleMode == 2) {
                    pictureScaleMode = EditEngine_Enum.PictureScaleMode.KeepRatioClipped;
                }
            } else {
                pictureScaleMode = EditEngine_Enum.PictureScaleMode.KeepRatio;
            }
        } else {
            pictureScaleMode = EditEngine_Enum.PictureScaleMode.FullFilled;
        }
        EditEngine_Struct.MediaInfo mediaInfo = new EditEngine_Struct.MediaInfo();
        mediaInfo.Audio_Info = new EditEngine_Struct.AudioInfo();
        mediaInfo.Video_Info = new EditEngine_Struct.VideoInfo();
        // Stereo audio and 30 fps are fixed; only size, bitrate and scale mode come from the
        // caller. OnlyIntraFrame starts at 0 and is set per encode by beginEncode.
        mediaInfo.Audio_Info.Channels = 2;
        mediaInfo.Video_Info.FrameRate = 30.0f;
        mediaInfo.Video_Info.Width = width;
        mediaInfo.Video_Info.Height = height;
        mediaInfo.Video_Info.Bitrate = bitrate;
        mediaInfo.Video_Info.ScaleMode = pictureScaleMode;
        mediaInfo.Video_Info.OnlyIntraFrame = 0;
        this.mediaInfo = mediaInfo;
        Log.i("EditorPlayerController", "initFilterInfo");
        Context context2 = this.appContext;
        if (context2 != null) {
            Resources resources = context2.getResources();
            if (resources != null) {
                // The resource array must have at least 31 entries in the order of the keys below;
                // a shorter array throws ArrayIndexOutOfBoundsException and aborts init before the
                // engine is created.
                String[] stringArray = resources.getStringArray(EditResIds.edit_filters);
                if (stringArray != null) {
                    HashMap<String, String> hashMap = this.filterNames;
                    // Index 0 is the display text for "None" and index 30 for "Plain"; the keys
                    // follow the order of the constructor's filter list.
                    String str5 = stringArray[0];
                    hashMap.put("None", str5);
                    HashMap<String, String> hashMap2 = this.filterNames;
                    String str6 = stringArray[1];
                    hashMap2.put("Clean", str6);
                    HashMap<String, String> hashMap3 = this.filterNames;
                    String str7 = stringArray[2];
                    hashMap3.put("Strawberry", str7);
                    HashMap<String, String> hashMap4 = this.filterNames;
                    String str8 = stringArray[3];
                    hashMap4.put("Sweet", str8);
                    HashMap<String, String> hashMap5 = this.filterNames;
                    String str9 = stringArray[4];
                    hashMap5.put("Grapefruit", str9);
                    HashMap<String, String> hashMap6 = this.filterNames;
                    String str10 = stringArray[5];
                    hashMap6.put("Rose", str10);
                    HashMap<String, String> hashMap7 = this.filterNames;
                    String str11 = stringArray[6];
                    hashMap7.put("Whiten", str11);
                    HashMap<String, String> hashMap8 = this.filterNames;
                    String str12 = stringArray[7];
                    hashMap8.put("Orange", str12);
                    HashMap<String, String> hashMap9 = this.filterNames;
                    String str13 = stringArray[8];
                    hashMap9.put("Girl", str13);
                    HashMap<String, String> hashMap10 = this.filterNames;
                    String str14 = stringArray[9];
                    hashMap10.put("Art", str14);
                    HashMap<String, String> hashMap11 = this.filterNames;
                    String str15 = stringArray[10];
                    hashMap11.put("Western", str15);
                    HashMap<String, String> hashMap12 = this.filterNames;
                    String str16 = stringArray[11];
                    hashMap12.put("Nature", str16);
                    HashMap<String, String> hashMap13 = this.filterNames;
                    String str17 = stringArray[12];
                    hashMap13.put("Bright", str17);
                    HashMap<String, String> hashMap14 = this.filterNames;
                    String str18 = stringArray[13];
                    hashMap14.put("Spring", str18);
                    HashMap<String, String> hashMap15 = this.filterNames;
                    String str19 = stringArray[14];
                    hashMap15.put("Midsummer", str19);
                    HashMap<String, String> hashMap16 = this.filterNames;
                    String str20 = stringArray[15];
                    hashMap16.put("Story", str20);
                    HashMap<String, String> hashMap17 = this.filterNames;
                    String str21 = stringArray[16];
                    hashMap17.put("Reminiscence", str21);
                    HashMap<String, String> hashMap18 = this.filterNames;
                    String str22 = stringArray[17];
                    hashMap18.put("Polaroid", str22);
                    HashMap<String, String> hashMap19 = this.filterNames;
                    String str23 = stringArray[18];
                    hashMap19.put("Time", str23);
                    HashMap<String, String> hashMap20 = this.filterNames;
                    String str24 = stringArray[19];
                    hashMap20.put("Fade", str24);
                    HashMap<String, String> hashMap21 = this.filterNames;
                    String str25 = stringArray[20];
                    hashMap21.put("Inkwell", str25);
                    HashMap<String, String> hashMap22 = this.filterNames;
                    String str26 = stringArray[21];
                    hashMap22.put("Delicious", str26);
                    HashMap<String, String> hashMap23 = this.filterNames;
                    String str27 = stringArray[22];
                    hashMap23.put("Tasty", str27);
                    HashMap<String, String> hashMap24 = this.filterNames;
                    String str28 = stringArray[23];
                    hashMap24.put("JapaneseCooking", str28);
                    HashMap<String, String> hashMap25 = this.filterNames;
                    String str29 = stringArray[24];
                    hashMap25.put("Dessert", str29);
                    HashMap<String, String> hashMap26 = this.filterNames;
                    String str30 = stringArray[25];
                    hashMap26.put("Refreshing", str30);
                    HashMap<String, String> hashMap27 = this.filterNames;
                    String str31 = stringArray[26];
                    hashMap27.put("Attractive", str31);
                    HashMap<String, String> hashMap28 = this.filterNames;
                    String str32 = stringArray[27];
                    hashMap28.put("Fresh2", str32);
                    HashMap<String, String> hashMap29 = this.filterNames;
                    String str33 = stringArray[28];
                    hashMap29.put("Barbecue", str33);
                    HashMap<String, String> hashMap30 = this.filterNames;
                    String str34 = stringArray[29];
                    hashMap30.put("Style", str34);
                    HashMap<String, String> hashMap31 = this.filterNames;
                    String str35 = stringArray[30];
                    hashMap31.put("Plain", str35);
                }
            }
        }
        EditEngine_Struct.PingbackInfo pingbackInfo = new EditEngine_Struct.PingbackInfo();
        pingbackInfo.UseInBusiness = useInBusiness;
        // A new engine is created on every init, including a re-init after uninitialize.
        NLEEditEngine CreateEditEngine = NLEGlobal.CreateEditEngine();
        CreateEditEngine.Initialize(this.errorHandler, this.mediaInfo, pingbackInfo);
        // The previewer listener is attached after Initialize.
        CreateEditEngine.GetPreviewer().SetPreviewerListener(this.previewerListener);
        this.editEngine = CreateEditEngine;
        this.initialized = true;
        instanceCount++;
    }

    /**
     * Replaces mediaInfo with a fresh one of width i, height i2 and bitrate i3, always KeepRatio
     * with OnlyIntraFrame 0, and pushes it to the engine when one exists. The scale mode chosen in
     * init is not kept: init with scaleMode 0 (FullFilled) followed by this call gives KeepRatio.
     * It does not check initialized, so before the first init it only stores a value that init
     * then overwrites.
     */
    public void setMediaInfo(int i, int i2, int i3) {
        EditEngine_Struct.MediaInfo mediaInfo = new EditEngine_Struct.MediaInfo();
        mediaInfo.Audio_Info = new EditEngine_Struct.AudioInfo();
        mediaInfo.Video_Info = new EditEngine_Struct.VideoInfo();
        mediaInfo.Audio_Info.Channels = 2;
        mediaInfo.Video_Info.FrameRate = 30.0f;
        mediaInfo.Video_Info.Width = i;
        mediaInfo.Video_Info.Height = i2;
        mediaInfo.Video_Info.Bitrate = i3;
        mediaInfo.Video_Info.ScaleMode = EditEngine_Enum.PictureScaleMode.KeepRatio;
        mediaInfo.Video_Info.OnlyIntraFrame = 0;
        this.mediaInfo = mediaInfo;
        NLEEditEngine nLEEditEngine = this.editEngine;
        if (nLEEditEngine != null) {
            nLEEditEngine.SetMediaInfo(this.mediaInfo);
        }
    }

    /**
     * obj is handed to the previewer unchanged, null included; calls before init are dropped, so
     * the window has to be set again once init has run.
     */
    public void setVideoWindow(@Nullable Object obj) {
        EditLog.debug("EditorPlayerController", "setVideoWindow");
        if (this.initialized) {
            NLEEditEngine nLEEditEngine = this.editEngine;
            if (nLEEditEngine != null) {
                NLEPreviewer GetPreviewer = nLEEditEngine.GetPreviewer();
                if (GetPreviewer != null) {
                    GetPreviewer.SetWindow(obj);
                }
            }
        }
    }

    public void setListener(@NotNull EditorListener editorListener) {
        Log.i("EditorPlayerController", "setListener");
        this.listener = editorListener;
    }

    /**
     * When z2 is true, the audio material with index 1 is removed before the new one is added. The
     * loop flag is inverted for the engine: z true passes 0, false passes 1. Logging happens
     * before the initialized check, so ignored calls are logged too.
     */
    public void addAudioMaterial(@NotNull String str, int i, int i2, boolean z, int i3, int i4, boolean z2) {
        StringBuilder sb = new StringBuilder();
        sb.append("addAudioMaterial: path: ");
        sb.append(str);
        sb.append(", timelinePosStart: ");
        sb.append(i);
        sb.append(", timelinePosEnd: ");
        sb.append(i2);
        sb.append(", audioPosStart: ");
        sb.append(i3);
        sb.append(", audioPosEnd: ");
        sb.append(i4);
        EditLog.debug("EditorPlayerController", sb.toString());
        if (!this.initialized) {
            return;
        }
        if (z2) {
            NLEEditEngine nLEEditEngine = this.editEngine;
            if (nLEEditEngine != null) {
                NLEEditor GetEditor = nLEEditEngine.GetEditor();
                if (GetEditor != null) {
                    GetEditor.RemoveAudioMaterial(1);
                }
            }
        }
        NLEEditEngine nLEEditEngine2 = this.editEngine;
        if (nLEEditEngine2 != null) {
            NLEEditor GetEditor2 = nLEEditEngine2.GetEditor();
            if (GetEditor2 != null) {
                GetEditor2.AddAudioMaterial(str, i, i2, z ? 0 : 1, i3, i4);
            }
        }
    }

    /**
     * Adds the file at str as a material with i as the fourth argument and fixed values elsewhere:
     * -1, -1 before it and 0, 0, -1 after. Nothing is removed first, unlike addAudioMaterial with
     * z2 set.
     */
    @Override
    public void setSource(@NotNull String str, int i) {
        if (!this.initialized) {
            return;
        }
        NLEEditEngine nLEEditEngine = this.editEngine;
        if (nLEEditEngine != null) {
            NLEEditor GetEditor = nLEEditEngine.GetEditor();
            if (GetEditor != null) {
                GetEditor.AddMaterial(str, -1, -1, i, 0, 0, -1);
            }
        }
    }

    /**
     * start and end reach the editor unchanged; no ordering check is made between them.
     */
    public void setOutputClipTimeSpan(int i, int i2) {
        EditLog.debug("EditorPlayerController", "setOutputClipTimeSpan: start: " + i + ", end: " + i2);
        if (!this.initialized) {
            return;
        }
        NLEEditEngine nLEEditEngine = this.editEngine;
        if (nLEEditEngine != null) {
            NLEEditor GetEditor = nLEEditEngine.GetEditor();
            if (GetEditor != null) {
                GetEditor.SetOutputClipTimeSpan(i, i2);
            }
        }
    }

    /**
     * Starts preview with the first two arguments fixed to 0 and false; z is forwarded as the
     * third, and start() passes false.
     */
    public void start(boolean z) {
        EditLog.debug("EditorPlayerController", "start");
        if (!this.initialized) {
            return;
        }
        NLEEditEngine nLEEditEngine = this.editEngine;
        if (nLEEditEngine != null) {
            NLEPreviewer GetPreviewer = nLEEditEngine.GetPreviewer();
            if (GetPreviewer != null) {
                GetPreviewer.Start(0, false, z);
            }
        }
    }

    /**
     * Closes a fast seek opened by beginFastSeek, passing true.
     */
    public void endFastSeek() {
        EditLog.debug("EditorPlayerController", "endFastSeek");
        if (!this.initialized) {
            return;
        }
        NLEEditEngine nLEEditEngine = this.editEngine;
        if (nLEEditEngine != null) {
            NLEPreviewer GetPreviewer = nLEEditEngine.GetPreviewer();
            if (GetPreviewer != null) {
                GetPreviewer.EndFastSeek(true);
            }
        }
    }

    @Override
    public void pause() {
        EditLog.debug("EditorPlayerController", "pause");
        if (!this.initialized) {
            return;
        }
        NLEEditEngine nLEEditEngine = this.editEngine;
        if (nLEEditEngine != null) {
            NLEPreviewer GetPreviewer = nLEEditEngine.GetPreviewer();
            if (GetPreviewer != null) {
                GetPreviewer.Pause();
            }
        }
    }

    public void resume() {
        EditLog.debug("EditorPlayerController", "resume");
        if (!this.initialized) {
            return;
        }
        NLEEditEngine nLEEditEngine = this.editEngine;
        if (nLEEditEngine != null) {
            NLEPreviewer GetPreviewer = nLEEditEngine.GetPreviewer();
            if (GetPreviewer != null) {
                GetPreviewer.Resume();
            }
        }
    }

    /**
     * beginEncode calls this first, so starting an encode halts preview.
     */
    public void stop() {
        EditLog.debug("EditorPlayerController", "stop");
        if (!this.initialized) {
            return;
        }
        NLEEditEngine nLEEditEngine = this.editEngine;
        if (nLEEditEngine != null) {
            NLEPreviewer GetPreviewer = nLEEditEngine.GetPreviewer();
            if (GetPreviewer != null) {
                GetPreviewer.Stop();
            }
        }
    }

    /**
     * Pairs with endFastSeek; this class keeps no record of an open fast seek, so callers keep the
     * pair balanced.
     */
    public void beginFastSeek() {
        EditLog.debug("EditorPlayerController", "beginFastSeek");
        if (!this.initialized) {
            return;
        }
        NLEEditEngine nLEEditEngine = this.editEngine;
        if (nLEEditEngine != null) {
            NLEPreviewer GetPreviewer = nLEEditEngine.GetPreviewer();
            if (GetPreviewer != null) {
                GetPreviewer.BeginFastSeek();
            }
        }
    }

    /**
     * A second call returns at once, so instanceCount drops once per init. The engine reference is
     * kept, but with initialized false every gated method does nothing until init builds a new
     * engine.
     */
    public void uninitialize() {
        if (!this.initialized) {
            return;
        }
        EditLog.debug("EditorPlayerController", "uninitialize.");
        NLEEditEngine nLEEditEngine = this.editEngine;
        if (nLEEditEngine != null) {
            nLEEditEngine.Uninitialize();
        }
        this.initialized = false;
        instanceCount--;
        int i = instanceCount;
    }

    /**
     * Returns 0 when uninitialized or when the previewer is missing, which callers cannot tell
     * apart from a real position of 0.
     */
    @Override
    public int getPosition() {
        if (!this.initialized) {
            return 0;
        }
        NLEEditEngine nLEEditEngine = this.editEngine;
        if (nLEEditEngine != null) {
            NLEPreviewer GetPreviewer = nLEEditEngine.GetPreviewer();
            if (GetPreviewer != null) {
                return GetPreviewer.GetTime();
            }
            return 0;
        }
        return 0;
    }

    /**
     * Same fallback as getPosition: 0 when uninitialized or when no previewer is returned.
     */
    @Override
    public int getDuration() {
        if (!this.initialized) {
            return 0;
        }
        NLEEditEngine nLEEditEngine = this.editEngine;
        if (nLEEditEngine != null) {
            NLEPreviewer GetPreviewer = nLEEditEngine.GetPreviewer();
            if (GetPreviewer != null) {
                return GetPreviewer.GetDuration();
            }
            return 0;
        }
        return 0;
    }

    /**
     * Despite the log text, this issues a plain Seek(i), not the BeginFastSeek and EndFastSeek
     * pair.
     */
    @Override
    public void seekTo(int i) {
        EditLog.debug("EditorPlayerController", "fastSeek");
        if (!this.initialized) {
            return;
        }
        NLEEditEngine nLEEditEngine = this.editEngine;
        if (nLEEditEngine != null) {
            NLEPreviewer GetPreviewer = nLEEditEngine.GetPreviewer();
            if (GetPreviewer != null) {
                GetPreviewer.Seek(i);
            }
        }
    }

    /**
     * Stops preview, tells the listener that the coming progress is of encode type, sets
     * OnlyIntraFrame on the stored mediaInfo (z true gives 1, false gives 0) and starts encoding
     * to str with progressListener. The flag is written into the object init or setMediaInfo
     * stored and stays set until the next beginEncode or setMediaInfo.
     */
    public void beginEncode(@NotNull String str, boolean z) {
        EditLog.debug("EditorPlayerController", "encodeBegin: " + str);
        if (!this.initialized) {
            return;
        }
        stop();
        EditorListener editorListener = this.listener;
        if (editorListener != null) {
            editorListener.onProgressType(ProgressType.PROGRESS_ENCODE);
        }
        NLEEditEngine nLEEditEngine = this.editEngine;
        if (nLEEditEngine != null) {
            NLEEncoder GetEncoder = nLEEditEngine.GetEncoder();
            if (GetEncoder != null) {
                EditEngine_Struct.MediaInfo mediaInfo = this.mediaInfo;
                if (mediaInfo != null) {
                    mediaInfo.Video_Info.OnlyIntraFrame = z ? 1 : 0;
                } else {
                    mediaInfo = null;
                }
                GetEncoder.Encode(str, mediaInfo, this.progressListener);
            }
        }
    }

    /**
     * Only the encoder is stopped; preview is not restarted here.
     */
    public void endEncode() {
        EditLog.debug("EditorPlayerController", "encodeEnd");
        if (!this.initialized) {
            return;
        }
        NLEEditEngine nLEEditEngine = this.editEngine;
        if (nLEEditEngine != null) {
            NLEEncoder GetEncoder = nLEEditEngine.GetEncoder();
            if (GetEncoder != null) {
                GetEncoder.Stop();
            }
        }
    }

    // rethrows checked exceptions (such as IOException from createNewFile) without declaring them
    /** Adds a music track: PlayerControl's name for addAudioMaterial. */
    @Override
    public void prepare(@NotNull String mediaPath, int timelinePosStart, int timelinePosEnd, boolean loop, int audioPosStart, int audioPosEnd, boolean z2) {
        // z2 is forwarded unchanged, so true removes audio material 1 before adding this track.
        addAudioMaterial(mediaPath, timelinePosStart, timelinePosEnd, loop, audioPosStart, audioPosEnd, z2);
    }

    /** Limits the output to a clip: PlayerControl's name for setOutputClipTimeSpan. */
    @Override
    public void setSize(int start, int end) {
        setOutputClipTimeSpan(start, end);
    }

    @Override
    public void start() {
        // Preview started through the PlayerControl interface always passes false as the third
        // Start argument.
        start(false);
    }

    @Override
    public void destroy() {
        // No extra cleanup beyond uninitialize.
        uninitialize();
    }

    @Override
    public void setLooping(boolean looping) {
        // Only the current engine's previewer gets the value; it is not stored, so after
        // uninitialize and init it has to be set again.
        EditLog.debug("EditorPlayerController", "setLooping: " + looping);
        if (!this.initialized) {
            return;
        }
        NLEEditEngine nLEEditEngine = this.editEngine;
        if (nLEEditEngine != null) {
            NLEPreviewer GetPreviewer = nLEEditEngine.GetPreviewer();
            if (GetPreviewer != null) {
                GetPreviewer.SetLoop(looping);
            }
        }
    }

    /**
     * Because T is erased, the cast is unchecked and the original throwable, checked or not, is
     * thrown as is with no throws clause needed at the caller. The RuntimeException return type
     * lets callers write throw sneakyThrow(th) so the compiler treats the path as ending; the
     * method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
