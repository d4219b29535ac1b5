/*
 * Ties one camera, one GL renderer, one video recorder and the shared face-detection manager into
 * a single session object that an app drives through open, preview, effect, capture and close
 * calls. Most settings become small JSON requests that command() routes by prefix to the camera,
 * renderer or recorder, and getters parse a JSON reply that falls back to 0 or false. Work that
 * needs the GL thread is queued on the render view, and the calling thread then waits up to 600 ms
 * on the renderModule monitor. initLibrary must succeed first, then openSession; setRenderView
 * must run before preview and render-thread calls, and close releases everything in a fixed order.
 */
package com.iqiyi.videoar.video_ar_sdk;

import android.support.v4.content.ContextCompat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.iqiyi.iig.shai.detect.DetectionFeature;
import com.iqiyi.iig.shai.detect.DetectionManager;
import com.iqiyi.iig.shai.detect.DetectionMode;
import com.iqiyi.iig.shai.detect.IDetectionCallBack;
import com.iqiyi.iig.shai.detect.bean.DetectionConfig;

import app.passport.helper.PassportHelper;
import app.camera2.CameraController;
import app.ar.EglCore;
import app.camera2.VideoRecorder;
import e.k.i.logging.LevelLogger;
import app.camera2.FrameAvailableListener;
import app.camera2.ResumeTask;
import app.camera2.SurfaceCallback;
import app.camera2.GlRenderer;
import app.camera2.StatsForwarder;
import app.camera2.RecorderCallbackStub;
import app.camera2.RenderStatsHandler;
import app.camera2.EmptyArCallback;
import app.camera2.ChangeStickerTask;
import app.camera2.DisableStickerTask;
import app.camera2.RecorderStatsForwarder;
import app.camera2.SetImageTask;
import app.camera2.AddSpriteTask;
import app.camera2.RemoveSpriteTask;
import app.camera2.DetectTextCapture;
import app.camera2.DetectionCallback;
import app.camera.audio.AudioCapture;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ARSession {
    public final String TAG = ARSession.class.getSimpleName();
    public PointF interestPoint = new PointF(-1, -1);

    /**
     * getPreviewSize maps each constant to the width and height in its name, larger side first;
     * startPreview stores that pair in previewWidth and previewHeight.
     */
    public enum PreviewPresets {
        PreviewPreset_1920x1080,
        PreviewPreset_1280x960,
        PreviewPreset_1280x720,
        PreviewPreset_960x540,
        PreviewPreset_720x540,
        PreviewPreset_720x480,
        PreviewPreset_640x480,
    };
    /**
     * Static, so it is shared by every session in the process; only initLibrary writes it, and
     * openSession returns false at once while it is false.
     */
    public static boolean libraryLoaded = false;

    /**
     * openSession replaces this with an EmptyArCallback and close sets it to null, so a callback
     * passed to SetCallback before open is overwritten; every OnStats call site checks it for null
     * first.
     */
    public IARCallback callback;
    /**
     * Created at open, registered with the detection manager by a successful startPreview, and
     * unregistered again in stopPreviewInternal.
     */
    public IDetectionCallBack detectionCallback = null;
    /**
     * Frame and detection counters; each successful startPreview resets them, renderFrameCount
     * included, to 0.
     */
    public int previewFrameIndex = 0;
    public int detectionCounter = 0;
    public RenderModule renderModule = new RenderModule();
    public CameraController cameraController = new CameraController();
    public VideoRecorder captureController = new VideoRecorder();
    public Context context = null;
    public GLSurfaceView renderView = null;
    public String rootDirectory = null;
    public String effectDirectory = null;
    public String filterDirectory = null;
    public String whitenLutPath = "";
    public String modelDirectory = null;
    public String spriteDirectory =  null;
    /**
     * startCapture assigns this before it validates anything, so a failed start still leaves the
     * path here; stopCapture reports capture_error or capture_complete against it.
     */
    public String captureFilePath = null;
    /**
     * Mirrors the result of the last openSession and is cleared by close; preview, picture,
     * capture and processImage all refuse to work while it is false.
     */
    public boolean opened = false;
    /**
     * When false, close leaves the shared DetectionManager open, so another user of that singleton
     * keeps working after this session ends.
     */
    public boolean needCloseDetection = true;
    /**
     * fps is written by updateFpsCounter and read by getFPS, both under this session's monitor,
     * the same monitor that startPreview and stopPreview hold.
     */
    public float fps;
    public long lastFpsTimestamp;
    public int fpsFrameCount;
    public int pendingFrames = 0;
    /** Receives every camera preview frame with its stats JSON; none is set by default. */
    public interface FrameHandler {
        void processFrame(byte[] data, String stats);
    }
    /**
     * Defaults to a lambda that ignores its arguments, so it can be invoked without a null check.
     */
    public FrameHandler frameHandler = (data, stats) -> { };
    /** Told when the interest point has stayed on a face long enough for focus to lock. */
    public interface FocusCallback {
        void onFocusLocked();
    }
    /**
     * Defaults to a no-op lambda in the same way as frameHandler.
     */
    public FocusCallback focusCallback = () -> { };
    /**
     * activeCameraInterestPont sets this to true, and a successful startPreview resets it to
     * false.
     */
    public boolean interestPointActive = false;
    public int renderFrameCount = 0;
    public boolean needsRefresh = false;
    /**
     * previewing tracks startPreview and stopPreview, while pausePreview leaves it unchanged and
     * only clears previewActive and sets paused; resumePreview uses previewing to decide whether
     * to restart.
     */
    public boolean previewing = false;
    public boolean previewActive = false;
    public boolean paused = false;
    public boolean previewWasRunning = false;

    /**
     * The same instance is added in setRenderView and removed in close; removeCallback only
     * matches when it is given that exact object.
     */
    public SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);
    /**
     * These defaults stay in effect only until the first successful startPreview, which overwrites
     * them with the preset's values, for example 1280 and 720.
     */
    public int previewWidth = 720;
    public int previewHeight = 1280;
    public PreviewPresets previewPreset = PreviewPresets.PreviewPreset_1280x720;
    /**
     * setDisplayScaleMode accepts only 0, 1 or 2; the default of 2 is held here without being sent
     * to the renderer.
     */
    public int displayScaleMode = 2;
    /**
     * 0.5625 is 9/16. setClipAspectRatio pushes a new ratio to the renderer and then stores it
     * here.
     */
    public double clipAspectRatio = 0.5625;
    /**
     * Holds the sticker content that is currently applied. startPreview re-applies it, close
     * disables it when it is non-null, and a failed changeEffectContent clears it.
     */
    public String effectContent = null;
    public boolean capturing = false;
    /**
     * Filled on the first getScreenSize call that has a context and reused after that, so a later
     * rotation or display change is not reflected.
     */
    public PreviewSize screenSize = null;
    public int videoWidth = 0;
    public int videoHeight = 0;

    /**
     * Has a lasting effect only after openSession, because openSession replaces the callback with
     * its own.
     */
    public void SetCallback(IARCallback callback) {
        this.callback = callback;
    }

    public interface IARCallback {
        void OnStats(String stats);
    }

    /**
     * Loads the native libraries. A null or empty argument loads the two bundled libraries by
     * name; otherwise the argument is a JSON object whose "files" array lists absolute library
     * paths. The outcome is stored in the static libraryLoaded flag, so a later failed call sets
     * it back to false even if an earlier call succeeded.
     */
    public static boolean initLibrary(String libraryJson) {
        Log.i("ARSession", "ARSession 1.0.9.45 initLibrary: " + libraryJson);
        boolean success = false;
        // The order matters: the render library is loaded before the SDK library, which may link
        // against it.
        if (libraryJson == null || libraryJson.isEmpty()) {
            try {
                System.loadLibrary("videoar_render");
                System.loadLibrary("video_ar_sdk");
                success = true;
                Log.i("ARSession", "initLibrary succeed with loadLibrary");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            try {
                JSONObject json = new JSONObject(libraryJson);
                JSONArray files = json.getJSONArray("files");
                // Entries are loaded in array order. An entry without "path" is skipped, and
                // "name" is used only in the log line.
                for (int i = 0; i < files.length(); ++i) {
                    JSONObject obj = files.getJSONObject(i);
                    if (obj.has("path") && obj.has("name")) {
                        Log.i("ARSession", "Try load " + obj.getString("name") + ": " + obj.getString("path"));
                    }
                    if (obj.has("path")) {
                        System.load(obj.getString("path"));
                    }
                }
                success = true;
                Log.i("ARSession", "initLibrary succeed");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        libraryLoaded = success;
        return success;
    }

    public static String getARSDKVersion() {
        return "1.0.9.45";
    }

    private native void nativeSetLogLevel(int level);

    /**
     * Opens the camera and then the renderer, and stops at the first one that fails. Detection
     * setup, the filter directory and the whiten LUT are applied whether or not those steps
     * succeeded, and only opened reflects the camera and render result. Returns false at once when
     * initLibrary has not succeeded.
     */
    public final boolean openSession(Context context,DetectionConfig detectionConfig) {
        boolean ret = false;
        if (!libraryLoaded) {
            Log.e(TAG, "Library not load! Call initLibrary first!");
            return false;
        }
        this.context = context;
        // When no root was set through setRootDirectoryPath, it defaults to a "qyar" folder under
        // the app's external files directory, and the effect, filter, model and sprite paths all
        // derive from it.
        if (null == rootDirectory) {
            rootDirectory = this.context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "qyar";
        }

        // do/while(false) lets each failing step break out to the shared code below with ret still
        // false.
        do {
            // open camera
            if (!cameraController.openCamera(context)) {
                ret = false;
                break;
            }

            // open render
            if (!renderModule.open(context)) {
                ret = false;
                break;
            }

            // open capture
            captureController.isReady();

            ret = true;
        } while (false);
        // open detection system
        if (null != detectionConfig && null != detectionConfig.mFeatures) {
            DetectionManager detectionManager = DetectionManager.instance;

            detectionManager.initLibrary(detectionConfig.mLibraryJson);
            detectionManager.Open(context);
            detectionManager.setDetectionMode(detectionConfig.mDetectionMode);
            detectionManager.setModelDir(getModelDirectoryPath());
            detectionManager.setDetectionFeatures(detectionConfig.mFeatures);
            detectionManager.enable(true);
        }

        // set the filter directory
        String filterPath = getFilterDirectoryPath();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("filter_file_directory", filterPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The filter directory goes to the renderer through the rm_ prefix; the reply is only
        // logged.
        String retValue = command("rm_set_filter_file_directory",jsonObject.toString());
        LevelLogger.debug(TAG, "setFilterFileDirectory with retvalue :" + retValue);
        // Sends the stored whiten LUT path, so a path set through setWhitenLutPath before open
        // takes effect here.
        applyWhitenLutPath(getWhitenLutPath());

        // These new callback objects replace whatever was set earlier; close sets both to null
        // again.
        callback = new EmptyArCallback(this);
        detectionCallback = new DetectionCallback(this);
        opened = ret;

        LevelLogger.debug(TAG, "AR Session open ret value is " + ret);
        return ret;
    }

    public boolean open(Context mContext, DetectionConfig detectionConfig) {
        LevelLogger.debug(TAG, "AR Session open call new, Version: " + "1.0.9.45");
        return openSession(mContext, detectionConfig);
    }

    /**
     * Legacy entry point: it wraps the arguments in a DetectionConfig with VIDEO detection mode,
     * then follows the same path as open(Context, DetectionConfig).
     */
    @Deprecated
    public boolean open(Context context, Set<DetectionFeature> features, String libraryJson) {
        LevelLogger.debug(TAG, "AR Session open call, Version: " + "1.0.9.45");
        DetectionConfig detectionConfig = new DetectionConfig();
        detectionConfig.mFeatures = features;
        detectionConfig.mLibraryJson = libraryJson;
        detectionConfig.mDetectionMode = DetectionMode.VIDEO;
        return openSession(context, detectionConfig);
    }

    /**
     * Tears down in a fixed order: capture stops first, then the effect is disabled, the preview
     * stopped and the camera released. Detection and the recorder follow, then the renderer and
     * the render view, and the callbacks are cleared last so the capture_complete stat can still
     * be delivered.
     */
    public void close() {
        LevelLogger.debug(TAG, "AR Session close call");

        if (capturing) {
            stopCapture();
        }
        if (null != effectContent) {
            disableEffectContent();
        }
        if (previewing) {
            stopPreview();
        }
        cameraController.release();

        // Skipped when setNeedCloseDetection(false) was called, which leaves the singleton manager
        // open for other users.
        if (needCloseDetection) {
            DetectionManager.instance.Close();
        }
        if (captureController.recording) {
            captureController.stopRecording();
        }
        captureController.listener = null;
        renderModule.release();
        context = null;
        opened = false;
        if (null != renderView) {
            // ResumeTask is queued before onPause, so it goes onto the GL thread's queue ahead of
            // the pause. The surface callback is then removed and the view reference dropped, so a
            // new session must call setRenderView again.
            renderView.queueEvent(new ResumeTask(this));
            renderView.onPause();
            renderView.getHolder().removeCallback(surfaceCallback);
            renderView = null;
        }
        callback = null;
        detectionCallback = null;

        LevelLogger.debug(TAG, "AR session closed");

    }

    /**
     * Requires both the process-wide library flag and this session's own open state.
     */
    public boolean isOpen() {
        return libraryLoaded && opened;
    }

    public void setNeedCloseDetection(boolean needClose){
        needCloseDetection = needClose;
    }

    /**
     * The JSON carries the whitenLutPath field; setWhitenLutPath stores its argument in that field
     * before calling this method, and that is how a new path reaches the renderer. Returns the
     * renderer's raw reply.
     */
    public final String applyWhitenLutPath(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lut_path", whitenLutPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String retValue = command("rm_set_whiten_lut_path" , jsonObject.toString());
        LevelLogger.debug(TAG,"rm_set_whiten_lut_path" + " with retvalue :" + retValue);

        return retValue;
    }

    /**
     * Simple mutable width/height pair. It is an inner class, so each instance holds a reference
     * to its session.
     */
    public class PreviewSize {
        public int width;
        public int height;

        public PreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Reads the default display size through the deprecated getWidth/getHeight calls on first use
     * and caches it. Returns null when nothing is cached and the session has no context.
     */
    public final PreviewSize getScreenSize() {
        WindowManager wm = null;
        if (null == screenSize && null != context) {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            screenSize = new PreviewSize(width, height);
        }
        return screenSize;
    }

    /**
     * A new enum constant needs a case here, or this method returns null and startPreview fails on
     * previewSize.width.
     */
    public final PreviewSize getPreviewSize(PreviewPresets preset) {
        switch (preset) {
            case PreviewPreset_1920x1080:
                return new PreviewSize(1920, 1080);
            case PreviewPreset_1280x960:
                return new PreviewSize(1280, 960);
            case PreviewPreset_1280x720:
                return new PreviewSize(1280, 720);
            case PreviewPreset_960x540:
                return new PreviewSize(960, 540);
            case PreviewPreset_720x540:
                return new PreviewSize(720, 540);
            case PreviewPreset_720x480:
                return new PreviewSize(720, 480);
            case PreviewPreset_640x480:
                return new PreviewSize(640, 480);
        }

        return null;
    }

    /**
     * Stores the new position first, so the camera controller reads it while it restarts the
     * camera on the existing preview texture.
     */
    public void setCameraPosition(int position) {
        cameraController.cameraPosition = position;
        cameraController.restartCamera(cameraController.previewTexture, position);
    }

    public int getCameraPosition() {
        return cameraController.cameraPosition;
    }

    /**
     * Sends an empty JSON object; the cm_ prefix routes it to the camera controller.
     */
    public void activeCameraContinuousAuto(){
        JSONObject jsObject = new JSONObject();
        command("cm_active_continuous_auto", jsObject.toString());
    }

    /**
     * Sends the touch point together with the screen size from getScreenSize, so the camera
     * controller can relate the point to the whole display; exposure is always requested as well.
     * If the JSON puts fail, the partial object is sent anyway.
     */
    public void activeCameraInterestPont(int x, int y) {
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("x", x);
            jsObject.put("y", y);
            PreviewSize screenSize = getScreenSize();
            jsObject.put("width", screenSize.width);
            jsObject.put("height", screenSize.height);
            jsObject.put("exposure", true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The flag is raised before the camera replies, whatever the camera returns; only a
        // successful startPreview clears it.
        interestPointActive = true;
        String retValue = command("cm_set_interest_point", jsObject.toString());
        LevelLogger.debug(TAG, "activeCameraInterestPont with ret value : " + retValue);
    }

    /**
     * Returns true only while previewing and when the current Camera.Parameters flash mode equals
     * FLASH_MODE_TORCH. A null mode or any exception gives false.
     */
    public boolean getCameraTorch() {
        boolean isEnabled = false;
        if (cameraController.isPreviewing()) {
            try {
                String flashMode = cameraController.device.getParameters().getFlashMode();

                isEnabled = flashMode != null && flashMode.equals(Camera.Parameters.FLASH_MODE_TORCH);
                if (isEnabled) {
                    LevelLogger.debug(cameraController.TAG, "getCameraFlash with ret value : true");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return isEnabled;
    }

    public void setCameraTorch(boolean enableTorch) {
        cameraController.setTorch(enableTorch);
    }

    /**
     * Unregisters the detection callback and clears the camera's event listener before stopping
     * the camera, so no detection results or camera stats arrive during the stop. It does not
     * touch previewing, which lets pausePreview stop the camera while resumePreview still sees the
     * preview as wanted.
     */
    public final void stopPreviewInternal() {
        LevelLogger.debug(TAG, "doStopPreview");

        DetectionManager detectionManager = DetectionManager.instance;
        detectionManager.unregisterCallback(detectionCallback);
        cameraController.eventListener = null;
        cameraController.stopPreview();
    }

    /**
     * The first call only records a start time. After that, each call counts one frame, and on the
     * 30th frame the rate becomes 30000 divided by the elapsed milliseconds. For example, 30
     * frames over 1500 ms gives fps = 20.0, and the count restarts from that timestamp.
     */
    public final void updateFpsCounter() {
        long timeStamp = 0;
        if (lastFpsTimestamp == 0) {
            lastFpsTimestamp = SystemClock.elapsedRealtime();
            fpsFrameCount = 0;
            timeStamp = lastFpsTimestamp;
        } else {
            fpsFrameCount += 1;
            // Calls between the 30-frame marks return without changing fps, so the value updates
            // at most once per 30 frames.
            if (fpsFrameCount == 30) {
                timeStamp = SystemClock.elapsedRealtime();
                long deltaT = timeStamp - lastFpsTimestamp;
                lastFpsTimestamp = timeStamp;
                fpsFrameCount = 0;

                synchronized (ARSession.this) {
                    // deltaT is a long promoted to float; if two marks share the same millisecond,
                    // the division gives Infinity rather than throwing.
                    float newfps = (30 * 1000.0f) / deltaT;

                    fps = newfps;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Sends an empty JSON object; the rm_ prefix routes it to the renderer, and the reply is only
     * logged.
     */
    public final void uninitializeGl() {
        LevelLogger.debug(TAG,"uninitializeGl call");
        String retValue = command("rm_uninitialize_gl", "{}");
        LevelLogger.debug(TAG,"uninitializeGl with retvalue : " + retValue);
    }

    /**
     * Replaces any listener already on the texture with one bound to this session; startPreview
     * calls it each time it starts the camera.
     */
    public final void bindFrameListener(SurfaceTexture previewTexture) {
        previewTexture.setOnFrameAvailableListener(new FrameAvailableListener(this));
    }

    /**
     * Hands the capture to the camera controller at the requested picture size. When the session
     * is not open or the camera is not previewing, it reports take_picture_fail through the
     * callback instead.
     */
    public void takeHighResolutionPicture(File file, int pictureWidth, int pictureHeight) {
        if (opened && cameraController.isPreviewing()) {
            cameraController.takePicture(file, pictureWidth, pictureHeight);
            return;
        }
        LevelLogger.warn(TAG, "camera is not previewing, please start preview first");
        if (null != callback) {
            callback.OnStats("{\"take_picture_fail\":\"camera is not previewing, please start preview first!\"}");
        }
    }

    /**
     * Queues a SetImageTask on the render view's GL thread instead of using the camera's picture
     * path. It needs setRenderView to have run, and it fails with the same take_picture_fail stat
     * as takeHighResolutionPicture.
     */
    public void takePicture(File file) {
        if (opened && cameraController.isPreviewing()) {
            renderView.queueEvent(new SetImageTask(this, file));
            return;
        }
        LevelLogger.warn(TAG, "camera is not previewing, please start preview first");
        if (null != callback) {
            callback.OnStats("{\"take_picture_fail\":\"camera is not previewing, please start preview first!\"}");
        }
    }

    /**
     * Holds the session monitor for the whole restart. It checks that the session is open, that
     * camera permission is granted and that the render module has a preview texture, then stops
     * any running preview and restarts the camera at the preset size. Only on success does it
     * register detection, reset counters and install listeners. Returns false on the first check
     * that fails.
     */
    public boolean startPreview(PreviewPresets preset) {
        synchronized (this) {
            PreviewSize previewSize = getPreviewSize(preset);
            int w, h;
            w = previewSize.width;
            h = previewSize.height;

            LevelLogger.debug(TAG, "startPreview [preset " + preset + "] [w " + w + " / h " + h + "] call");

            boolean ret = false;

            do {
                if (!opened) {
                    ret = false;
                    break;
                }

                // The permission check is skipped when context is null. A denied permission is
                // also reported as a preview_error stat.
                if (null != context && PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)) {
                    LevelLogger.warn(TAG, "No Camera permission!");
                    if (null != callback) {
                        callback.OnStats("{\"preview_error\":\"No Camera permission!\"}");
                    }

                    ret = false;
                    break;
                }

                SurfaceTexture previewTexture = renderModule.getSurfaceTexture();

                if (null == previewTexture) {
                    LevelLogger.debug(TAG, "GetPreviewTexture failed ,because the return surfaceTexture is null");
                    ret = false;
                    break;
                }

                // Stopping first makes a repeat call a preset change: the old preview, detection
                // registration and event listener are all dropped before the camera restarts.
                stopPreviewInternal();

                previewPreset = preset;
                previewHeight = h;
                previewWidth = w;
                // The camera size is the preset scaled by previewScale and truncated; for example,
                // a preset width of 1280 with a scale of 0.5 gives 640 px.
                cameraController.previewWidthPx = (int)((float)w * cameraController.previewScale);
                cameraController.previewHeightPx = (int)((float)h  * cameraController.previewScale);

                ret = cameraController.startPreview(previewTexture, cameraController.previewWidthPx, cameraController.previewHeightPx);
                // Detection is registered only after the camera has really started, matching its
                // removal in stopPreviewInternal.
                if (ret) {
                    DetectionManager detectionManager = DetectionManager.instance;
                    detectionManager.registerCallback(detectionCallback);
                }

                if (ret) {
                    previewing = true;
                    interestPointActive = false;
                    needsRefresh = false;
                    renderFrameCount = 0;
                    previewFrameIndex = 0;
                    detectionCounter = 0;

                    cameraController.eventListener = new StatsForwarder(this);
                    cameraController.statsListener = new RecorderCallbackStub(this);
                    renderModule.setListener(new RenderStatsHandler(this));
                    bindFrameListener(previewTexture);
                    // The view renders only when dirty, so this call asks for a first frame once
                    // the frame listener is bound.
                    renderView.requestRender();

                    // Runs after startPreview so it reads the size and orientation that were
                    // chosen for this start.
                    updateRenderLayout();
                    if (null != effectContent) {
                        // notify is false, so the effect is only queued on the GL thread;
                        // effectContent stays unchanged, and this call does not wait for the
                        // result.
                        applyEffectContent(effectContent, false);
                    }
                }
            } while (false);

            LevelLogger.debug(TAG, "StartPreview retvalue :" + ret);

            return ret;
        }

    }

    /**
     * Queues a ChangeStickerTask that writes its outcome into a one-element array shared with this
     * thread. With notify, the method waits up to 600 ms on renderModule and then sets
     * effectContent to the content or to null. Without notify, it returns right away, so the value
     * returned is whatever the array holds at that moment, usually its initial false. Returns
     * false without a render view.
     */
    public final boolean applyEffectContent(String content, boolean notify) {
        GLSurfaceView glSurfaceView = renderView;
        if (null == glSurfaceView) {
            return false;
        }
        // A final one-element array gives the task a slot it can write into from the GL thread.
        boolean retValue[] = new boolean[] { false };

        ChangeStickerTask changeStickerTask = new ChangeStickerTask(this,content, retValue);
        glSurfaceView.queueEvent(changeStickerTask);

        // wait() needs the renderModule monitor. It returns on notify, on timeout or spuriously,
        // and the result is read either way.
        if (notify) {
            synchronized (renderModule) {
                try {
                    renderModule.wait(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            effectContent = retValue[0] ? content : null;
        }

        DetectionManager.instance.getFeature();

        LevelLogger.debug(TAG, "changeEffectContent with ret value : " + retValue[0]);
        return retValue[0];
    }

    /**
     * Stops the camera and detection but keeps previewing set, so resumePreview can tell that a
     * preview was running.
     */
    public void pausePreview() {
        LevelLogger.debug(TAG, "pausePreview call");
        stopPreviewInternal();
        previewActive = false;
        paused = true;
    }

    /**
     * Clears paused, then restarts at the stored preset only when both previewWasRunning and
     * previewing are set. Otherwise it just marks the preview active and returns true without
     * touching the camera.
     */
    public boolean resumePreview() {
        LevelLogger.debug(TAG, "resumePreview call");
        boolean ret = false;

        paused = false;
        if (previewWasRunning && previewing) {
            ret = startPreview(previewPreset);
        } else {
            previewActive = true;
            ret = true;
        }

        return ret;
    }

    /**
     * Takes the same monitor as startPreview, so a stop cannot interleave with a start. Unlike
     * pausePreview it clears previewing, so a later resumePreview does not restart.
     */
    public void stopPreview() {
        synchronized (this) {
            LevelLogger.debug(TAG, "stopPreview call");
            stopPreviewInternal();

            previewing = false;
            LevelLogger.debug(TAG, "stopPreview ret");
        }

    }

    /**
     * Uses the waiting form of applyEffectContent, so the caller can block for up to 600 ms and
     * effectContent follows the outcome.
     */
    public boolean changeEffectContent(String content) {
        LevelLogger.debug(TAG, "changeEffectContent call: " + content);
        boolean retValue = applyEffectContent(content, true);

        return retValue;
    }

    /**
     * Queues a DisableStickerTask, waits up to 600 ms on renderModule, and then clears
     * effectContent whether or not the task has finished; retValue[0] stays null in the log line
     * if it has not. Does nothing without a render view.
     */
    public void disableEffectContent() {
        LevelLogger.debug(TAG, "disableEffectContent call");
        GLSurfaceView glSurfaceView = renderView;
        if (null == glSurfaceView) {
            return;
        }

        String retValue[] = new String[1];
        DisableStickerTask disableStickerTask = new DisableStickerTask(this,retValue);
        glSurfaceView.queueEvent(disableStickerTask);

        synchronized (renderModule) {
            try {
                renderModule.wait(600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        effectContent = null;
        LevelLogger.debug(TAG, "disableEffectContent with ret value : " + retValue[0]);
    }

    /**
     * The float is widened to double before it is stored, because JSONObject.put takes double
     * rather than float.
     */
    public void setCameraZoomLevel(float level) {
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("level", (double) level);
        } catch (Exception e) {
            e.printStackTrace();
        }
        command("cm_set_zoom_level", jsObject.toString());
    }

    /**
     * Sends the set-zoom command with a null level, then reads "level" from the camera's reply. If
     * the reply is not JSON or lacks the key, it returns 0.0.
     */
    public float getCameraZoomLevel() {
        float level = 0.0f;
        double valueLevel = 0.0;
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("level", (Object)null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String retValue = command("cm_set_zoom_level", jsObject.toString());
        try{
            JSONObject responseOpject = new JSONObject(retValue);
            valueLevel = responseOpject.getDouble("level");
            level = (float) valueLevel;
        } catch(Exception e) {
            e.printStackTrace();
        }

        return level;
    }

    public void setVideoStabilization(boolean enabled) {
        cameraController.setVideoStabilization(enabled);

    }

    /**
     * Returns false unless previewing, unless the device reports stabilization as supported, or on
     * any exception. reconnect() runs before the parameters are read, and an IOException from it
     * ends in the same false result.
     */
    public boolean getVideoStabilization() {
        boolean enabled = false;
        if (cameraController.isPreviewing()) {
            try {
                cameraController.device.reconnect();
                Camera.Parameters parameters = cameraController.device.getParameters();
                boolean videoStabilizationSupported = parameters.isVideoStabilizationSupported();

                if (videoStabilizationSupported) {
                    enabled = parameters.getVideoStabilization();
                    LevelLogger.debug(cameraController.TAG, "getVideoStabilization with ret value : " + enabled);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return enabled;
    }

    public GLSurfaceView getRenderView() {
        return renderView;
    }

    /**
     * Must be called before startPreview, takePicture, applyEffectContent and the sprite calls,
     * which all use renderView. A GLSurfaceView accepts setRenderer only once, so the same view
     * cannot be passed twice.
     */
    public void setRenderView(GLSurfaceView renderView) {
        renderView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        renderView.setZOrderMediaOverlay(true);
        renderView.getHolder().addCallback(surfaceCallback);
        LevelLogger.debug(TAG, "setRenderView call");

        // GLSurfaceView requires the client version and config chooser to be set before
        // setRenderer. The chooser asks for 8-bit RGBA with no depth or stencil buffer.
        renderView.setEGLContextClientVersion(2);
        renderView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        renderView.setRenderer(new GlRenderer(this));
        // In when-dirty mode a frame is drawn only when requestRender is called, as startPreview
        // does after binding the frame listener.
        renderView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        LevelLogger.debug(TAG, "setRenderView ret");

        this.renderView = renderView;
    }

    /**
     * Tells the renderer the upright size of the camera frame, its rotation, the mirroring flag
     * and the sensor orientation. Width and height are swapped when the camera orientation plus
     * the display orientation is not a multiple of 180; cameraPosition 0 is passed as true.
     */
    public final void updateRenderLayout() {
        Camera.Size previewSize = cameraController.previewSize;
        int cameraOrientation = cameraController.cameraInfo.orientation;
        int sensorOrientation = cameraController.sensorOrientation;
        int displayOrientation = cameraController.rotationIndex * 90;
        int cameraDisplayOrientation = cameraController.displayOrientation;
        int cameraPosition = cameraController.cameraPosition;
        String log = "camera info " + previewSize.width + "x" + previewSize.height
                + " , camera_ort " + cameraOrientation
                + ", camera_display_ort " + sensorOrientation
                + ", sensor_ort " + displayOrientation
                + ", display_ort " + cameraDisplayOrientation
                + ", pos " + cameraPosition;
        LevelLogger.debug(TAG, log);

        // Example: a 1280x720 preview with camera orientation 90 and display orientation 0 gives
        // 90 % 180 = 90, so 720 x 1280 is sent. rotationIndex 3 (270) plus 180 gives a rotation of
        // 450 % 360 = 90.
        renderModule.setCameraInfo(
                (cameraOrientation + cameraDisplayOrientation) % 180 != 0 ? previewSize.height : previewSize.width,
                (cameraOrientation + cameraDisplayOrientation) % 180 != 0 ? previewSize.width : previewSize.height,
                (displayOrientation + cameraDisplayOrientation) % 360,
                cameraPosition == 0,
                sensorOrientation);
    }

    /**
     * Validates state and path, quietly drops audio when it cannot be recorded, starts the
     * recorder, and only then wires the recorder into the renderer and sets capturing. Every
     * failure returns false and sends a capture_error stat naming the path; success sends
     * capture_started.
     */
    public boolean startCapture(
            String filePath,
            boolean needAudio,
            float speed,
            int bitRate,
            int cx,
            int cy,
            int rotation,
            int previewFPS,
            boolean motionJpeg,
            String backgroundMusicPath,
            int scaleMode,
            boolean cutMode) {
        LevelLogger.debug(TAG, "startCapture " + filePath
                + " recordAudio " + needAudio
                + " speed " + speed
                + " bitrate " + bitRate
                + " w " + cx + " h " + cy
                + " rot " + rotation
                + " fps " + previewFPS
                + " allKeyframe " + motionJpeg
                + " audioFile " + backgroundMusicPath
                + " scaleMode " + scaleMode);

        captureFilePath = filePath;

        // A second start while capturing is refused, as is a start before open.
        if (!opened || capturing) {
            LevelLogger.debug(TAG, "startCapture failed. with the  _isOpen :" + capturing + " : " + capturing);
            if(null != callback) {
                callback.OnStats("{\"capture_error\":\"" + filePath + "\"}");
            }

            return false;
        }

        // Audio is turned off, without failing the capture, when RECORD_AUDIO is denied or
        // AudioCapture.probeAudioRecord() is false. The check is skipped when there is no context.
        if (context != null) {
            int result = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
            boolean recordAudioAuthorized = (result == PackageManager.PERMISSION_GRANTED) && AudioCapture.probeAudioRecord();
            if (!recordAudioAuthorized) {
                LevelLogger.warn(TAG, "No record audio permission, no audio!");
                needAudio = false;
            }
        }
        // Splits the path at its last separator. For example, "/x/clip.mp4" gives the directory
        // "/x" and the name "clip.mp4". A path with no separator (index -1) or one ending in a
        // separator (index length-1) is rejected.
        int fileNameIndex = filePath.lastIndexOf(File.separator);
        int length = filePath.length();
        if (fileNameIndex < 0 || fileNameIndex >= length - 1) {
            LevelLogger.debug(TAG, "startCapture failed. with the  sep :" + fileNameIndex);
            if(null != callback) {
                callback.OnStats("{\"capture_error\":\"" + filePath + "\"}");
            }
            return false;
        }
        String fileName = filePath.substring(fileNameIndex + 1, length);
        String captureDir = filePath.substring(0, fileNameIndex);
        // motionJpeg is passed to the recorder as 0 when true and 1 when false.
        if (!captureController.startRecording(captureDir, fileName, cx, cy, bitRate, rotation, speed, needAudio, previewFPS, motionJpeg?0:1, backgroundMusicPath, scaleMode, cutMode)) {
            if (null != callback) {
                callback.OnStats("{\"capture_error\":\"" + filePath + "\"}");
            }
            return false;
        }
        // The stats forwarder is attached only after recording has started, and stopCapture and
        // close detach it again.
        captureController.listener = new RecorderStatsForwarder(this);

        // The time scale and the -1 start time are set before the recorder is attached, so the
        // renderer has its timing in place when it starts feeding frames.
        renderModule.setTimeScale(previewFPS);
        renderModule.setStartTime(-1l);
        renderModule.setRecorder(captureController);

        capturing = true;
        if (null != callback) {
            callback.OnStats("{\"capture_started\":\"" + filePath + "\"}");
        }

        LevelLogger.debug(TAG, "startCapture finished");
        return true;
    }

    /**
     * Stops the recorder, detaches its listener, clears capturing and reports capture_complete.
     * When nothing is capturing it reports capture_error for the last path, or nothing if no
     * capture was ever started, and returns false.
     */
    public boolean stopCapture() {
        LevelLogger.debug(TAG, "stopCapture");
        do {
            if (!capturing) {
                if (null != callback && null != captureFilePath) {
                    callback.OnStats("{\"capture_error\":\"" + captureFilePath + "\"}");
                }
                break;
            }
            captureController.stopRecording();
            captureController.listener = null;

            capturing = false;

            if (null != callback && null != captureFilePath) {
                callback.OnStats("{\"capture_complete\":\"" + captureFilePath + "\"}");
            }

            LevelLogger.debug(TAG, "stopCapture end");
            return true;


        } while (false);

        return false;
    }

    public double getClipAspectRatio() {
        return clipAspectRatio;
    }

    /**
     * The new ratio is stored locally after the renderer call whatever that call returns, so
     * getClipAspectRatio reports the requested value.
     */
    public void setClipAspectRatio(double aspectRatio) {

        JSONObject jsObject = new JSONObject();
        try{
            jsObject.put("aspect_ratio", aspectRatio);
        } catch(Exception e) {
            e.printStackTrace();
        }

        LevelLogger.debug(TAG, "setClipAspectRatio call : " + aspectRatio);
        String retValue = command("rm_set_aspect_ratio", jsObject.toString());
        LevelLogger.debug(TAG, "setClipAspectRatio with ret value : " + retValue);

        clipAspectRatio = aspectRatio;
    }

    public int getDisplayScaleMode() {
        return displayScaleMode;
    }

    /**
     * Values outside 0..2 are ignored silently, with no renderer call and no change to
     * displayScaleMode; for example, 3 and -1 both leave the mode as it was.
     */
    public void setDisplayScaleMode(int scaleMode) {
        if (scaleMode > 2 || scaleMode < 0) {
            return;
        }

        JSONObject jsObject = new JSONObject();
        try{
            jsObject.put("mode", scaleMode);
        } catch(Exception e) {
            e.printStackTrace();
        }

        LevelLogger.debug(TAG, "setDisplayScaleMode call : " + scaleMode);
        String retValue = command("rm_set_scale_mode", jsObject.toString());
        LevelLogger.debug(TAG, "setDisplayScaleMode with ret value : " + retValue);

        displayScaleMode = scaleMode;

    }

    /**
     * Reads under the same monitor that updateFpsCounter writes under, so this can block while
     * startPreview or stopPreview holds it.
     */
    public float getFPS() {

        synchronized (ARSession.this) {
            return fps;
        }
    }

    /**
     * Queues an AddSpriteTask on the GL thread and blocks for up to 600 ms on renderModule.
     * Nothing is returned, so the caller cannot tell a timeout from success. Does nothing without
     * a render view.
     */
    public void addSprite(int tag, String spriteDirectory){
        GLSurfaceView renderView = this.renderView;
        if (null == renderView) {
            return;
        }

        AddSpriteTask addSpriteTask = new AddSpriteTask(this,tag,spriteDirectory);
        renderView.queueEvent(addSpriteTask);
        synchronized (renderModule) {
            try {
                renderModule.wait(600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The removal counterpart of addSprite, with the same GL-thread queueing and the same 600 ms
     * wait.
     */
    public void removeSprite(final int tag){
        GLSurfaceView renderView = this.renderView;
        if (null == renderView) {
            return;
        }

        RemoveSpriteTask removeSpriteTask = new RemoveSpriteTask(this,tag);
        renderView.queueEvent(removeSpriteTask);

        synchronized (renderModule) {
            try {
                renderModule.wait(600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when the reply holds has_sprite equal to 1. A missing key, any other
     * number or an unparsable reply gives false.
     */
    public boolean hasSprite(int tag) {
        boolean ret;
        boolean retValue[] = new boolean[] {false};

        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("index", tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sprite commands call renderModule.handleCommand directly: their names have no rm_
        // prefix, so command() would return "" for them.
        String retString = renderModule.handleCommand("has_sprite", jsObject.toString());
        try{
            JSONObject responseOpject = new JSONObject(retString);
            if(responseOpject.has("has_sprite")) {
                int hasSprite = responseOpject.getInt("has_sprite");
                ret = hasSprite == 1 ? true : false;
                retValue[0] = ret;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return retValue[0];
    }

    /**
     * Returns the renderer's frame_count for the tag, or 0 when the key is absent or the reply is
     * not JSON.
     */
    public int getSpriteFrameCount(int tag) {
        int[] retValue = new int[]{0};

        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("index", tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String retString = renderModule.handleCommand("get_sprite_frame_count", jsObject.toString());
        try{
            JSONObject responseOpject = new JSONObject(retString);
            if(responseOpject.has("frame_count")) {
                retValue[0] = responseOpject.getInt("frame_count");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return retValue[0];
    }

    /**
     * A null region returns without sending anything; otherwise the four edges go to the renderer
     * as they are, with no check of their order.
     */
    public void setSpriteRegion(int tag, RectF region){
        if(null == region){
            return;
        }

        JSONObject jsonObject=new JSONObject();
        try{
            jsonObject.put("index",tag);
            jsonObject.put("left",region.left);
            jsonObject.put("top",region.top);
            jsonObject.put("right",region.right);
            jsonObject.put("bottom",region.bottom);
        }catch (Exception e){
            e.printStackTrace();
        }

        renderModule.handleCommand("set_sprite_region",jsonObject.toString());
    }

    /**
     * Sends the tag and fps straight to the renderer and ignores the reply. The float is widened
     * to double by JSONObject.put.
     */
    public  void setSpriteFPS(int tag, float fps){
        JSONObject jsonObject=new JSONObject();
        try{
            jsonObject.put("index",tag);
            jsonObject.put("fps",fps);

        }catch (Exception e){
            e.printStackTrace();
        }
        renderModule.handleCommand("set_sprite_fps",jsonObject.toString());

    }

    /**
     * Sends the loop flag for the tag straight to the renderer, ignoring the reply.
     */
    public void setSpriteLoop(int tag, boolean loop){
        JSONObject jsonObject=new JSONObject();
        try{
            jsonObject.put("index",tag);
            jsonObject.put("loop",loop);

        }catch (Exception e){
            e.printStackTrace();
        }
        renderModule.handleCommand("set_sprite_loop",jsonObject.toString());
    }

    /**
     * Sends the frame to jump to under the key frame_index, ignoring the reply.
     */
    public void setSpritePlayFrame(int tag, int frame){
        JSONObject jsonObject=new JSONObject();
        try{
            jsonObject.put("index",tag);
            jsonObject.put("frame_index",frame);
        }catch (Exception e){
            e.printStackTrace();
        }

        renderModule.handleCommand("set_sprite_frame",jsonObject.toString());

    }

    /**
     * Starts playback for the tag; as with the other sprite setters, the reply is discarded.
     */
    public void playSprite(int tag){
        JSONObject jsonObject=new JSONObject();
        try{
            jsonObject.put("index",tag);
        }catch (Exception e){
            e.printStackTrace();
        }

        renderModule.handleCommand("play_sprite",jsonObject.toString());

    }

    // dispatches a command by prefix: cm_ to the camera, rm_ to the renderer, cp_ to the recorder
    public String command(String cmd, String param) {
        if (cmd.startsWith("cm_")) {
            return cameraController.command(cmd, param);
        } else if (cmd.startsWith("rm_")) {
            return renderModule.handleCommand(cmd, param);
        } else if (cmd.startsWith("cp_")) {
            return captureController.getTempPath(cmd, param);
        }
        // An unrouted command gives an empty string; getters that parse it as JSON then hit a
        // JSONException and return their default of 0.
        return "";
    }

    /**
     * The ratio is widened to double for JSONObject.put and routed to the renderer through the rm_
     * prefix; the reply is only logged.
     */
    public void setCameraRenderRatio(float ratio) {
        JSONObject jsObject = new JSONObject();
        try{
            jsObject.put("camera_render_ratio", (double)ratio);
        } catch(Exception e) {
            e.printStackTrace();
        }

        String retValue = command("rm_camera_render_ratio", jsObject.toString());
        LevelLogger.debug(TAG, "setCameraRenderRatio :" + ratio + " and the ret values is: " + retValue);
    }

    /**
     * Like setSpriteRegion but with no tag: a null region is ignored and the edges are sent
     * unchecked.
     */
    public void setCamFrameFillRegion(RectF region){
        if(null == region){
            return;
        }

        JSONObject jsonObject=new JSONObject();
        try{
            jsonObject.put("left",region.left);
            jsonObject.put("top",region.top);
            jsonObject.put("right",region.right);
            jsonObject.put("bottom",region.bottom);
        }catch (Exception e){
            e.printStackTrace();
        }

        renderModule.handleCommand("set_cam_frame_fill_region",jsonObject.toString());

    }

    /**
     * Creates a throwaway EGL context with a 1x1 pbuffer so that GL_RENDERER can be queried on the
     * calling thread. It scores the device from its manufacturer, API level and GPU renderer
     * string, and maps score 0 to 1.0, -1 to 0.8 and -2 to 0.75. Any other score, such as one
     * returned by the helper functions, keeps 1.0.
     */
    public float getSuitableRenderRate() {
        float suitableRate = 1.0f;
        EglCore eglHelper = new EglCore();
        EGLSurface surface = EGL14.EGL_NO_SURFACE;
        if (surface != EGL14.EGL_NO_SURFACE)
            throw new IllegalStateException("surface already created");
        // glGetString needs a current context, and a 1x1 pbuffer is the smallest surface that can
        // be made current without a window.
        surface = eglHelper.createPbufferSurface(1,1);
        if (eglHelper.display == EGL14.EGL_NO_DISPLAY)
            Log.d("VideoARSDK","NOTE: makeCurrent w/o display");
        if (!EGL14.eglMakeCurrent(eglHelper.display, surface, surface,
                eglHelper.context))
            throw new RuntimeException("eglMakeCurrent failed");

        // The renderer string is matched by substring to choose the scoring rule below.
        String gpu = GLES20.glGetString(GLES20.GL_RENDERER);


        int sdkInt = 18;
        try {
            sdkInt = Integer.valueOf(android.os.Build.VERSION.SDK_INT);
        } catch (NumberFormatException ex) {
            Log.e("DeviceUtils", ex.toString());
        }

        int getGPUScore = 0;
        // The manufacturer check uses contains, so any manufacturer string that includes the text
        // matches.
        boolean isHuawei = android.os.Build.MANUFACTURER.contains("HUAWEI");

        // In this branch the API-level score is set first, and a hardware-prefix or GPU-family
        // match below can overwrite it. For example, API 22 with no match stays -1, which gives
        // 0.8.
        if (isHuawei) {
            if (sdkInt < 23) {
                if (sdkInt >= 21) {
                    getGPUScore = -1;
                } else {
                    getGPUScore = -2;
                }
            }

            // For the matched hardware prefix the score depends only on the API level: -1 at API
            // 21 and above, otherwise -2.
            if (Build.HARDWARE.startsWith("hi3650")) {
                if (sdkInt >= 21) {
                    getGPUScore = -1;
                } else {
                    getGPUScore = -2;
                }
            } else if (gpu.contains("Mali-")) {
                // 根据规则计算Mali GPU 设备分数
                getGPUScore = PassportHelper.getMaliLevel(gpu, sdkInt, true);
            } else if (gpu.contains("Adreno")) {
                // 计算Adreno GPU 设备分数
                getGPUScore = PassportHelper.getAdrenoLevel(gpu, sdkInt);
            }
        } else {
            // 非华为手机
            if (gpu.contains("Mali-")) {
                // 根据规则计算Mali GPU 设备分数
                getGPUScore = PassportHelper.getMaliLevel(gpu, sdkInt, false);
            } else if (gpu.contains("Adreno")) {
                // 计算Adreno GPU 设备分数
                getGPUScore = PassportHelper.getAdrenoLevel(gpu, sdkInt);
            } else if (gpu.contains("PowerVR")) {
                // The API-level score for this family is set first, and the specific model checks
                // below overwrite it. For example, a model containing "7XT" scores 0 at API 24 and
                // -1 below it.
                if (sdkInt >= 24) {
                    // android 7以上
                    getGPUScore = 0;
                } else if (sdkInt >= 21) {
                    getGPUScore = -1;
                } else {
                    getGPUScore = -2;
                }

                if (gpu.contains("PowerVR SGX")) {
                    getGPUScore = -2;
                } else if (gpu.contains("PowerVR Rogue G6")) {
                    getGPUScore = -1;
                } else if (gpu.contains("7XT") || gpu.contains("GT7")) {
                    getGPUScore = (sdkInt >= 24) ? 0 : -1;
                }
            } else {
                // An unrecognised GPU scores 0 at API 24 and above, -1 for API 21 to 23 and -2
                // below that; for example, API 19 gives -2, which maps to 0.75.
                if (sdkInt < 24) {
                    getGPUScore = (sdkInt >= 21) ? -1 : -2;
                }
            }
        }

        // Case -2 falls through into default, which only breaks, so 0.75 stands.
        switch (getGPUScore) {
            case 0:
                break;
            case -1:
                suitableRate = 0.8f;
                break;
            case -2:
                suitableRate = 0.75f;
            default:
                break;
        }

        // The surface is destroyed before release() tears down the helper's context and display.
        EGL14.eglDestroySurface(eglHelper.display, surface);
        surface = EGL14.EGL_NO_SURFACE;
        eglHelper.release();

        return  suitableRate;
    }

    /**
     * Each directory getter returns the explicitly set path or falls back to a subfolder of the
     * root. If the root is still null, the string concatenation yields a path that begins with the
     * text "null".
     */
    public String getEffectDirectoryPath(){
        return this.effectDirectory != null ? this.effectDirectory : getRootDirectoryPath() + File.separator + "effect";
    }

    public void setEffectDirectoryPath(String path){
        effectDirectory = path;
    }

    public String getRootDirectoryPath() {
        return this.rootDirectory;
    }

    public void setRootDirectoryPath(String path) {
        this.rootDirectory = path;
    }

    public String getFilterDirectoryPath() {
        return this.filterDirectory != null ? this.filterDirectory : getRootDirectoryPath() + File.separator + "filter";
    }

    public void setFilterDirectoryPath(String path) {
        filterDirectory = path;
    }

    public String getWhitenLutPath() {
        return whitenLutPath;
    }

    /**
     * Stores the path and pushes it to the renderer at once; a path set before open is sent again
     * by openSession.
     */
    public void setWhitenLutPath(String path) {
        this.whitenLutPath = path;
        applyWhitenLutPath(this.whitenLutPath);
    }

    public String getModelDirectoryPath() {
        return this.modelDirectory != null ? this.modelDirectory : getRootDirectoryPath() + File.separator + "model";
    }

    public void setModelDirectoryPath(String path) {
        modelDirectory = path;
    }

    public String getSpriteDirectoryPath() {
        return this.spriteDirectory != null ? this.spriteDirectory : getRootDirectoryPath() + File.separator + "sprite";
    }

    /**
     * A null path is sent as an empty string; processImage passes null here to undo the filter it
     * applied.
     */
    public void setDisplayFilter(String filterPath){
        JSONObject jsObject = new JSONObject();
        if (null == filterPath){
            filterPath = "";
        }

        try{
            jsObject.put("path", filterPath);
        } catch(Exception e) {
            e.printStackTrace();
        }

        String retValue = command("rm_set_filter", jsObject.toString());
        LevelLogger.debug(TAG, "setDisplayFilter with retvalue : " + retValue);
    }

    /**
     * Sends two filter paths and an integer percent in one rm_set_filter_ex request, with each
     * null path replaced by an empty string.
     */
    public void setDisplayFilter(String filterPath1, String filterPath2, int percent){
        JSONObject jsObject = new JSONObject();
        if (null == filterPath1){
            filterPath1 = "";
        }
        if (null == filterPath2){
            filterPath2 = "";
        }

        try{
            jsObject.put("path_one", filterPath1);
            jsObject.put("path_theOther", filterPath2);
            jsObject.put("percent", percent);
        } catch(Exception e) {
            e.printStackTrace();
        }

        String retValue = command("rm_set_filter_ex", jsObject.toString());
        LevelLogger.debug(TAG, "setDisplayFilterEx with retvalue : " + retValue);
    }

    /**
     * A null name is sent as an empty string, and the reply is only logged.
     */
    public void setFrameEffect(String effectName){
        JSONObject jsObject = new JSONObject();
        if (null == effectName){
            effectName = "";
        }

        try{
            jsObject.put("name", effectName);
        } catch(Exception e) {
            e.printStackTrace();
        }

        String retValue = command("rm_set_effect", jsObject.toString());
        LevelLogger.debug(TAG, "setEffect with retValue : " + retValue);
    }

    /**
     * The renderer reply is read for filter_intensity. A missing key or a non-JSON reply returns
     * 0, so a failed query looks the same as an intensity of 0.
     */
    public int getFilterIntensity(){
        String jsonString = "";
        int intCurrentIntenstity = 0;

        JSONObject jsObject = new JSONObject();
        try{
            jsObject.put("filter_intensity", "");
        } catch(Exception e) {
            e.printStackTrace();
        }

        jsonString = command("rm_get_filter_intensity", jsObject.toString());
        try{
            JSONObject responseOpject = new JSONObject(jsonString);
            if(responseOpject.has("filter_intensity")) {
                intCurrentIntenstity = responseOpject.getInt("filter_intensity");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return intCurrentIntenstity;
    }

    public void setFilterIntensity(int intensity){
        JSONObject jsObject = new JSONObject();
        try{
            jsObject.put("filter_intensity", intensity);
        } catch(Exception e) {
            e.printStackTrace();
        }

        command("rm_set_filter_intensity", jsObject.toString());
    }

    /**
     * Every face-shape setter shares rm_set_distortion_level and differs only in the JSON key, so
     * the renderer tells them apart by the key name.
     */
    public void setSlimFaceLevel(int intensity){
        JSONObject jsObject = new JSONObject();
        try{
            jsObject.put("slim_face_level", intensity);
        } catch(Exception e) {
            e.printStackTrace();
        }

        command("rm_set_distortion_level", jsObject.toString());
    }

    /**
     * The matching getter uses rm_get_distortion_level with the same key and falls back to 0, as
     * getFilterIntensity does.
     */
    public int getSlimFaceLevel(){
        String jsonString = "";
        int intCurrentIntenstity = 0;

        JSONObject jsObject = new JSONObject();
        try{
            jsObject.put("slim_face_level", "");
        } catch(Exception e) {
            e.printStackTrace();
        }

        jsonString = command("rm_get_distortion_level", jsObject.toString());
        try{
            JSONObject responseOpject = new JSONObject(jsonString);
            if(responseOpject.has("slim_face_level")) {
                intCurrentIntenstity = responseOpject.getInt("slim_face_level");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return intCurrentIntenstity;
    }

    public void setWhitenLevel(int intensity){
        JSONObject jsObject = new JSONObject();
        try{
            jsObject.put("whiten_level", intensity);
        } catch(Exception e) {
            e.printStackTrace();
        }

        command("rm_set_whiten_level", jsObject.toString());
    }

    public int getWhitenLevel(){
        String jsonString = "";
        int intCurrentIntenstity = 0;

        JSONObject jsObject = new JSONObject();
        try{
            jsObject.put("whiten_level", "");
        } catch(Exception e) {
            e.printStackTrace();
        }

        jsonString = command("rm_get_whiten_level", jsObject.toString());
        try{
            JSONObject responseOpject = new JSONObject(jsonString);
            if(responseOpject.has("whiten_level")) {
                intCurrentIntenstity = responseOpject.getInt("whiten_level");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return intCurrentIntenstity;
    }

    public void setSmoothSkinLevel(int intensity){
        JSONObject jsObject = new JSONObject();
        try{
            jsObject.put("smooth_skin_level", intensity);
        } catch(Exception e) {
            e.printStackTrace();
        }

        command("rm_set_smooth_skin_level", jsObject.toString());
    }

    public int getSmoothSkinLevel() {
        String jsonString = "";
        int intCurrentIntenstity = 0;

        JSONObject jsObject = new JSONObject();
        try{
            jsObject.put("smooth_skin_level", "");
        } catch(Exception e) {
            e.printStackTrace();
        }

        jsonString = command("rm_get_smooth_skin_level", jsObject.toString());
        try{
            JSONObject responseOpject = new JSONObject(jsonString);
            if(responseOpject.has("smooth_skin_level")) {
                intCurrentIntenstity = responseOpject.getInt("smooth_skin_level");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return intCurrentIntenstity;
    }

    /**
     * Uses the shared distortion command; processImage calls this when its params contain
     * enlargeEyeLevel.
     */
    public void setEnlargeEyeLevel(int intensity){
        JSONObject jsObject = new JSONObject();
        try{
            jsObject.put("enlarge_eye_level", intensity);
        } catch(Exception e) {
            e.printStackTrace();
        }

        command("rm_set_distortion_level", jsObject.toString());
    }

    public int getEnlargeEyeLevel(){
        String jsonString = "";
        int intCurrentIntenstity = 0;

        JSONObject jsObject = new JSONObject();
        try{
            jsObject.put("enlarge_eye_level", "");
        } catch(Exception e) {
            e.printStackTrace();
        }

        jsonString = command("rm_get_distortion_level", jsObject.toString());
        try{
            JSONObject responseOpject = new JSONObject(jsonString);
            if(responseOpject.has("enlarge_eye_level")) {
                intCurrentIntenstity = responseOpject.getInt("enlarge_eye_level");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return intCurrentIntenstity;
    }

    public void setNarrowNoseLevel(int intensity){
        JSONObject jsObject = new JSONObject();
        try{
            jsObject.put("narrow_nose_level", intensity);
        } catch(Exception e) {
            e.printStackTrace();
        }

        command("rm_set_distortion_level", jsObject.toString());
    }

    public int getNarrowNoseLevel(){
        String jsonString = "";
        int intCurrentIntenstity = 0;

        JSONObject jsObject = new JSONObject();
        try{
            jsObject.put("narrow_nose_level", "");
        } catch(Exception e) {
            e.printStackTrace();
        }

        jsonString = command("rm_get_distortion_level", jsObject.toString());
        try{
            JSONObject responseOpject = new JSONObject(jsonString);
            if(responseOpject.has("narrow_nose_level")) {
                intCurrentIntenstity = responseOpject.getInt("narrow_nose_level");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return intCurrentIntenstity;
    }

    public void setLengthenNoseLevel(int intensity){
        JSONObject jsObject = new JSONObject();
        try{
            jsObject.put("lengthen_nose_level", intensity);
        } catch(Exception e) {
            e.printStackTrace();
        }

        command("rm_set_distortion_level", jsObject.toString());
    }

    /**
     * The request uses the key name itself as its value, where the earlier getters send an empty
     * string; only the key in the reply is read, with 0 as the fallback.
     */
    public int getLengthenNoseLevel(){
        String jsonString = "";
        int intCurrentIntenstity = 0;

        JSONObject jsObject = new JSONObject();
        try{
            jsObject.put("lengthen_nose_level", "lengthen_nose_level");
        } catch(Exception e) {
            e.printStackTrace();
        }

        jsonString = command("rm_get_distortion_level", jsObject.toString());
        try{
            JSONObject responseOpject = new JSONObject(jsonString);
            if(responseOpject.has("lengthen_nose_level")) {
                intCurrentIntenstity = responseOpject.getInt("lengthen_nose_level");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return intCurrentIntenstity;
    }

    public void setSlantCanthusLevel(int intensity){
        JSONObject jsObject = new JSONObject();
        try{
            jsObject.put("slant_canthus_level", intensity);
        } catch(Exception e) {
            e.printStackTrace();
        }

        command("rm_set_distortion_level", jsObject.toString());
    }

    public int getSlantCanthusLevel(){
        String jsonString = "";
        int intCurrentIntenstity = 0;

        JSONObject jsObject = new JSONObject();
        try{
            jsObject.put("slant_canthus_level", "slant_canthus_level");
        } catch(Exception e) {
            e.printStackTrace();
        }

        jsonString = command("rm_get_distortion_level", jsObject.toString());
        try{
            JSONObject responseOpject = new JSONObject(jsonString);
            if(responseOpject.has("slant_canthus_level")) {
                intCurrentIntenstity = responseOpject.getInt("slant_canthus_level");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return intCurrentIntenstity;
    }

    public void setCutFaceLevel(int intensity){
        JSONObject jsObject = new JSONObject();
        try{
            jsObject.put("cut_face_level", intensity);
        } catch(Exception e) {
            e.printStackTrace();
        }

        command("rm_set_distortion_level", jsObject.toString());
    }

    public int getCutFaceLevel(){
        String jsonString = "";
        int intCurrentIntenstity = 0;

        JSONObject jsObject = new JSONObject();
        try{
            jsObject.put("cut_face_level", "cut_face_level");
        } catch(Exception e) {
            e.printStackTrace();
        }

        jsonString = command("rm_get_distortion_level", jsObject.toString());
        try{
            JSONObject responseOpject = new JSONObject(jsonString);
            if(responseOpject.has("cut_face_level")) {
                intCurrentIntenstity = responseOpject.getInt("cut_face_level");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return intCurrentIntenstity;
    }

    public void setStretchMouthLevel(int intensity){
        JSONObject jsObject = new JSONObject();
        try{
            jsObject.put("stretch_mouth_level", intensity);
        } catch(Exception e) {
            e.printStackTrace();
        }

        command("rm_set_distortion_level", jsObject.toString());
    }

    public int getStretchMouthLevel(){
        String jsonString = "";
        int intCurrentIntenstity = 0;

        JSONObject jsObject = new JSONObject();

        try{
            jsObject.put("stretch_mouth_level", "stretch_mouth_level");
        } catch(Exception e) {
            e.printStackTrace();
        }

        jsonString = command("rm_get_distortion_level", jsObject.toString());
        try{
            JSONObject responseOpject = new JSONObject(jsonString);
            if(responseOpject.has("stretch_mouth_level")) {
                intCurrentIntenstity = responseOpject.getInt("stretch_mouth_level");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return intCurrentIntenstity;

    }

    public void setStretchForeheadLevel(int intensity){
        JSONObject jsObject = new JSONObject();

        try{
            jsObject.put("stretch_forehead_level", intensity);
        } catch(Exception e) {
            e.printStackTrace();
        }

        command("rm_set_distortion_level", jsObject.toString());
    }

    public int getStretchForeheadLevel(){
        String jsonString = "";
        int intCurrentIntenstity = 0;

        JSONObject jsObject = new JSONObject();
        try{
            jsObject.put("stretch_forehead_level", "stretch_forehead_level");
        } catch(Exception e) {
            e.printStackTrace();
        }

        jsonString = command("rm_get_distortion_level", jsObject.toString());
        try{
            JSONObject responseOpject = new JSONObject(jsonString);
            if(responseOpject.has("stretch_forehead_level")) {
                intCurrentIntenstity = responseOpject.getInt("stretch_forehead_level");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return intCurrentIntenstity;

    }

    public void setStretchChinLevel(int intensity){
        JSONObject jsObject = new JSONObject();

        try{
            jsObject.put("stretch_chin_level", intensity);
        } catch(Exception e) {
            e.printStackTrace();
        }

        command("rm_set_distortion_level", jsObject.toString());
    }

    public int getStretchChinLevel(){
        String jsonString = "";
        int intCurrentIntenstity = 0;

        JSONObject jsObject = new JSONObject();
        try{
            jsObject.put("stretch_chin_level", "stretch_chin_level");
        } catch(Exception e) {
            e.printStackTrace();
        }

        jsonString = command("rm_get_distortion_level", jsObject.toString());
        try{
            JSONObject responseOpject = new JSONObject(jsonString);
            if(responseOpject.has("stretch_chin_level")) {
                intCurrentIntenstity = responseOpject.getInt("stretch_chin_level");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return intCurrentIntenstity;
    }

    /**
     * Applies the level in three places: the Java logger, the native layer and the detection
     * manager. The native call needs initLibrary to have loaded the library, or Java throws
     * UnsatisfiedLinkError.
     */
    public void setLogLevel(int logLevel)
    {
        LevelLogger.level = logLevel;
        nativeSetLogLevel(logLevel);
        DetectionManager detectionManager = DetectionManager.instance;
        detectionManager.setLogLevel(logLevel);

    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * Runs detection once on a still bitmap, feeds the face result to the renderer, applies the
     * optional settings from paramsJson and renders a new bitmap. Afterwards it turns off point
     * display, zeroes skin smoothing and clears the filter. Returns null when the session is not
     * open or detection fails.
     */
    public Bitmap processImage(Bitmap bitmap, String paramsJson) {
        if (opened == false) return null;
        String[] result = new String[1];
        // DetectTextCapture is given the result array and is registered only around this one
        // Detect call.
        DetectTextCapture textCapture = new DetectTextCapture(this, result);
        DetectionManager detectionManager = DetectionManager.instance;
        detectionManager.registerCallback(textCapture);
        // ByteBuffer.allocate gives a heap buffer, so array() returns its backing array. It is
        // sized rowBytes times height to hold the pixels copyPixelsToBuffer writes.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getRowBytes() * bitmap.getHeight());
        bitmap.copyPixelsToBuffer(buffer);
        byte[] array = buffer.array();
        int contourRotateDegree = 0;
        int format = 1;

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int front = 0;
        int frontCameraOrientation = 0;
        // The request describes an upright image that does not come from the front camera, with
        // fixed sensor values of 0, 10 and 0 and format type 1.
        String fake_detectReq = "{\"w\":" + w +
                ", \"h\":" + h +
                ", \"orientation\":" + (contourRotateDegree) +
                ", \"sensorX\":" + (0) +
                ", \"sensorY\":" + (10) +
                ", \"sensorZ\":" + (0) +
                ", \"formatType\":" + (format) +
                ", \"camera_orientation\":" + (frontCameraOrientation) +
                ", \"front\":" + (front) + "}";

        // The callback is unregistered right after Detect returns, so later camera frames do not
        // write into result.
        boolean success = detectionManager.Detect(array, fake_detectReq);
        detectionManager.unregisterCallback(textCapture);
        if (success) {
            JSONObject json;
            String jsonString = result[0];
            try {
                // The bitmap size is added to the detection JSON. If parsing fails, the unmodified
                // string is sent on.
                json = new JSONObject(result[0]);
                json.put("width", bitmap.getWidth());
                json.put("height", bitmap.getHeight());
                jsonString = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The face points reach the renderer before any beauty settings below are applied.
            command("rm_update_face_point", jsonString);
            LevelLogger.info(TAG, jsonString);

            // Each key is optional. A parse failure part way through keeps the settings already
            // applied and still renders.
            try {
                JSONObject json1 = new JSONObject(paramsJson);
                if (json1.has("showPoints")) {
                    boolean showPoints = json1.getBoolean("showPoints");
                    if (showPoints) {
                        command("rm_enable_show_points", "{\"enable\":1}");
                    }
                }
                if (json1.has("smoothSkinLevel")) {
                    int smoothLevel = json1.getInt("smoothSkinLevel");
                    setSmoothSkinLevel(smoothLevel);
                }
                if (json1.has("filter")) {
                    String filter = json1.getString("filter");
                    setDisplayFilter(filter);
                }
                if (json1.has("slimFaceLevel")) {
                    int slimFaceLevel = json1.getInt("slimFaceLevel");
                    setSlimFaceLevel(slimFaceLevel);
                }
                if (json1.has("enlargeEyeLevel")) {
                    int enlargeEyeLevel = json1.getInt("enlargeEyeLevel");
                    setEnlargeEyeLevel(enlargeEyeLevel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // paramsJson is passed to the renderer as well, together with the same pixel array
            // that detection used.
            Bitmap renderedBitmap = renderModule.renderBitmap(array, bitmap.getWidth(), bitmap.getHeight(), paramsJson);
            // Resets point display, skin smoothing and the filter after rendering, so these
            // settings from paramsJson do not carry over to the live preview.
            command("rm_enable_show_points", "{\"enable\":0}");
            setSmoothSkinLevel(0);
            setDisplayFilter(null);
            return renderedBitmap;
        }
        // Detection failed, so nothing was sent to the renderer and no settings were changed.
        return null;
    }

}
