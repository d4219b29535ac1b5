/*
 * Adapts PlayerControl calls onto one EditorPlayerController held per wrapper, with three shared
 * wrappers created lazily for separate uses. init must run first: it performs global setup, wires
 * listeners, builds the media info and filter name table, creates the edit engine and only then
 * marks the controller ready. getPosition, getDuration, setSource and exportFrames touch the
 * engine directly, so they check that ready flag and return 0 or do nothing before init. The
 * remaining calls forward to the controller unchanged, and destroy clears this wrapper's own flag
 * after forwarding.
 */
package com.iqiyi.jvideoedit.wrapper

import android.content.Context
import android.util.Log
import app.editor.EditorPlayerController
import app.editor.ErrorListener
import app.editor.EditResIds
import app.editor.ExportCallback
import app.editor.PictureFrameListener
import app.editor.PlayerControl
import app.editor.PreviewerStateListener
import app.editor.ProgressListener
import e.k.m.edit.EditLog
import com.iqiyi.nle_editengine.editengine.EditEngine_Enum
import com.iqiyi.nle_editengine.editengine.EditEngine_Struct
import com.iqiyi.nle_editengine.editengine.NLEGlobal

/**
 * 封装一层, 实现PlayerControl
 */
class EditorPlayerWrapper : PlayerControl {
    //当前类的初始化
    @JvmField
    var initialized = false
    //EditorPlayerController的实例
    @JvmField
    val playerWrapper = EditorPlayerController()

    /**
     * Each shared wrapper owns its own controller, so state set through one is not seen by the
     * others. Synchronized lazy creation means concurrent first accesses still produce a single
     * wrapper per property.
     */
    companion object Instance {
        //lazy创建的EditorPlayerWrapper单例
        val previewEditor: EditorPlayerWrapper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            EditorPlayerWrapper()
        }

        val coRecordEditor: EditorPlayerWrapper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            EditorPlayerWrapper()
        }

        val publishEditor: EditorPlayerWrapper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            EditorPlayerWrapper()
        }
    }


    /**
     * Forwarded with no initialized check, so the controller decides what happens when prepare
     * comes before init.
     */
    override fun prepare(path: String, from: Int, to: Int, looping: Boolean, width: Int, height: Int, canSource: Boolean) {
        //prepare一下.
        playerWrapper.prepare(path, from, to, looping, width, height, canSource)
    }

    override fun getPosition(): Int {
        // Both the ready flag and a non-null previewer are required before the engine is
        // dereferenced. Before init this returns 0, which callers cannot tell apart from a real
        // position of zero.
        return if (playerWrapper.initialized && playerWrapper.editEngine?.GetPreviewer() != null) {
            //拿到EditorPlayerController中的editEngine的previewer, 再拿到当前时间
            playerWrapper.editEngine!!.GetPreviewer()!!.GetTime()
        } else {
            0
        }
    }

    /**
     * Guarded the same way as getPosition, so the duration reads 0 until init has created the
     * engine and its previewer.
     */
    override fun getDuration(): Int {
        return if (playerWrapper.initialized && playerWrapper.editEngine?.GetPreviewer() != null) {
            //拿到EditorPlayerController中的editEngine的previewer, 再拿到duration
            playerWrapper.editEngine!!.GetPreviewer()!!.GetDuration()
        } else {
            0
        }
    }

    override fun setSource(fileName: String, stage: Int) {
        //如果playerWrapper没有准备好, 直接返回
        if (!playerWrapper.initialized) {
            return
        }

        //addMaterial
        if(playerWrapper.editEngine?.GetEditor() != null) {
            // Only fileName and stage come from the caller; every other AddMaterial argument is
            // fixed. The material is silently skipped when the engine has no editor.
            playerWrapper.editEngine!!.GetEditor()!!.AddMaterial(fileName, -1, -1, stage, 0, 0, -1)
        }
    }

    fun loadFile(fileName: String, video: Boolean) {
        // This method is not part of PlayerControl and does no initialized check, handing the file
        // straight to beginEncode.
        playerWrapper.beginEncode(fileName, video)
    }

    override fun exportFrames(position: Int, keyFrameOnly: Boolean, frameListener: ExportCallback) {
        //如果playerWrapper没有准备好, 直接返回
        if (!playerWrapper.initialized) {
            return
        }

        // The quality value follows the flag. For example, exportFrames(1000, true, cb) requests
        // the frame at 1000 with quality 0 and the key-frame-only flag set, while false sends -1.
        val quality = when {
            keyFrameOnly -> 0
            else -> -1
        }
        //previewer调用GetFramePicture
        playerWrapper.editEngine?.GetPreviewer()?.GetFramePicture(position, keyFrameOnly, 0, 0, quality, PictureFrameListener(frameListener, position))
    }

    override fun init(context: Context, path: String, qyId: String, qyPid: String, useInBusiness: String, width: Int, height: Int, bitrate: Int, useNative: Boolean, pictureScaleMode: Int) {
        // A repeat init on this instance only calls stop and returns. Arguments such as size,
        // bitrate and scale mode are ignored after the first call.
        if (initialized) {
            playerWrapper.stop()
            return
        }

        // Engine setup runs only while the controller is not yet ready. This wrapper's own flag is
        // set at the end either way.
        if (!playerWrapper.initialized) {
            EditLog.error(
                "EditorPlayerController",
                "initialize: path: $path" +
                        ", width: $width" +
                        ", height: $height" +
                        ", bitrate: $bitrate"
            )

            // Global engine setup runs before any listener or engine is created below.
            EditorPlayerController.globalInitialize(context, qyId, useNative, qyPid)

            //init开始调用EditorPlayerController中的函数
            playerWrapper.appContext = context.applicationContext

            Log.i("EditorPlayerController", "initListeners")
            //PlayerWrapper的listener赋值
            playerWrapper.progressListener = ProgressListener(playerWrapper)
            playerWrapper.previewerListener = PreviewerStateListener(playerWrapper)
            playerWrapper.errorHandler = ErrorListener(playerWrapper)

            EditLog.error("EditorPlayerController", "initMediaInfo")
            val mediaInfo = EditEngine_Struct.MediaInfo()
            // KeepRatio is the default, so any value other than 0, 1 or 2 (for example 5) falls
            // back to it.
            var scaleMode = EditEngine_Enum.PictureScaleMode.KeepRatio
            when (pictureScaleMode) {
                0 -> scaleMode = EditEngine_Enum.PictureScaleMode.FullFilled
                1 -> scaleMode = EditEngine_Enum.PictureScaleMode.KeepRatio
                2 -> scaleMode = EditEngine_Enum.PictureScaleMode.KeepRatioClipped
            }
            mediaInfo.Audio_Info = EditEngine_Struct.AudioInfo()
            mediaInfo.Video_Info = EditEngine_Struct.VideoInfo()
            // Channels, frame rate and the intra-frame flag are fixed. Only width, height, bitrate
            // and scale mode come from the caller.
            mediaInfo.Audio_Info.Channels = 2
            mediaInfo.Video_Info.FrameRate = 30.0f
            mediaInfo.Video_Info.Width = width
            mediaInfo.Video_Info.Height = height
            mediaInfo.Video_Info.Bitrate = bitrate
            mediaInfo.Video_Info.ScaleMode = scaleMode
            mediaInfo.Video_Info.OnlyIntraFrame = 0
            playerWrapper.mediaInfo = mediaInfo

            Log.i("EditorPlayerController", "initFilterInfo")
            if (playerWrapper.appContext?.resources != null) {
                // Filter keys map to resource strings by position, and indexes 0 through 30 are
                // read. The array therefore needs at least 31 entries, or an out-of-bounds
                // exception ends init before the engine is created.
                val filterStrings = playerWrapper.appContext?.resources?.getStringArray(EditResIds.edit_filters)
                if (filterStrings != null) {
                    playerWrapper.filterNames.put("None", filterStrings[0])
                    playerWrapper.filterNames.put("Clean", filterStrings[1])
                    playerWrapper.filterNames.put("Strawberry", filterStrings[2])
                    playerWrapper.filterNames.put("Sweet", filterStrings[3])
                    playerWrapper.filterNames.put("Grapefruit", filterStrings[4])
                    playerWrapper.filterNames.put("Rose", filterStrings[5])
                    playerWrapper.filterNames.put("Whiten", filterStrings[6])
                    playerWrapper.filterNames.put("Orange", filterStrings[7])
                    playerWrapper.filterNames.put("Girl", filterStrings[8])
                    playerWrapper.filterNames.put("Art", filterStrings[9])
                    playerWrapper.filterNames.put("Western", filterStrings[10])
                    playerWrapper.filterNames.put("Nature", filterStrings[11])
                    playerWrapper.filterNames.put("Bright", filterStrings[12])
                    playerWrapper.filterNames.put("Spring", filterStrings[13])
                    playerWrapper.filterNames.put("Midsummer", filterStrings[14])
                    playerWrapper.filterNames.put("Story", filterStrings[15])
                    playerWrapper.filterNames.put("Reminiscence", filterStrings[16])
                    playerWrapper.filterNames.put("Polaroid", filterStrings[17])
                    playerWrapper.filterNames.put("Time", filterStrings[18])
                    playerWrapper.filterNames.put("Fade", filterStrings[19])
                    playerWrapper.filterNames.put("Inkwell", filterStrings[20])
                    playerWrapper.filterNames.put("Delicious", filterStrings[21])
                    playerWrapper.filterNames.put("Tasty", filterStrings[22])
                    playerWrapper.filterNames.put("JapaneseCooking", filterStrings[23])
                    playerWrapper.filterNames.put("Dessert", filterStrings[24])
                    playerWrapper.filterNames.put("Refreshing", filterStrings[25])
                    playerWrapper.filterNames.put("Attractive", filterStrings[26])
                    playerWrapper.filterNames.put("Fresh2", filterStrings[27])
                    playerWrapper.filterNames.put("Barbecue", filterStrings[28])
                    playerWrapper.filterNames.put("Style", filterStrings[29])
                    playerWrapper.filterNames.put("Plain", filterStrings[30])
                }
            }

            //创建EditEngine_Struct.PingbackInfo()
            val pingback = EditEngine_Struct.PingbackInfo()
            // UseInBusiness is the only pingback field this code sets.
            pingback.UseInBusiness = useInBusiness

            //创建并初始化EditEngine
            val editEngine = NLEGlobal.CreateEditEngine()
            // Initialize takes the error handler and the media info built above. The previewer
            // listener is attached right after, before the engine is published.
            editEngine.Initialize(playerWrapper.errorHandler, playerWrapper.mediaInfo, pingback)
            editEngine.GetPreviewer().SetPreviewerListener(playerWrapper.previewerListener)
            // The engine is stored before the ready flag is set, so any caller that sees
            // initialized true also finds the engine.
            playerWrapper.editEngine = editEngine

            playerWrapper.initialized = true

            // The count goes up once per engine created on this path; nothing in this class
            // decrements it.
            EditorPlayerController.instanceCount++
        }

        // Set on both paths, so a second init on this wrapper takes the stop-and-return branch.
        initialized = true
    }

    /**
     * start, seekTo, stop, pause, setLooping and setSize all forward without an initialized check.
     */
    override fun start() {
        playerWrapper.start()
    }

    override fun seekTo(msec: Int) {
        playerWrapper.seekTo(msec)
    }

    override fun stop() {
        playerWrapper.stop()
    }

    override fun pause() {
        playerWrapper.pause()
    }

    override fun setLooping(isLooping: Boolean) {
        playerWrapper.setLooping(isLooping)
    }

    override fun setSize(width: Int, height: Int) {
        playerWrapper.setSize(width, height)
    }

    /**
     * Only this wrapper's flag is cleared here. If the controller still reports itself ready
     * afterwards, the next init skips engine setup and only sets the flag again.
     */
    override fun destroy() {
        playerWrapper.destroy()
        initialized = false
    }
}
