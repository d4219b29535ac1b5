/*
 * Runs one screen-recording session: open() prepares the render module and recorder,
 * startScreenCapture() builds an offscreen EGL context, lets the render module create a
 * SurfaceTexture, mirrors the screen into it through a MediaProjection virtual display and starts
 * the recorder, and stopScreenCapture() tears these down again. Calls must go open, then start,
 * then stop; close() stops any running capture itself. Progress goes to the callback as one-key
 * JSON strings (capture_error, capture_started, capture_complete) whose value is the output path.
 * dispatchCommand routes text commands by prefix to the render module or the recorder.
 */
package com.iqiyi.videoar.video_ar_sdk;

import android.support.v4.content.ContextCompat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import app.camera.audio.AudioCapture;
import app.ar.EglCore;
import app.camera2.Egl;
import app.camera2.EmptyScreenCaptureCallback;
import e.k.i.logging.LevelLogger;
import app.camera2.ScreenCaptureFrameListener;
import app.camera2.ScreenCaptureStatsForwarder;
import app.camera2.VideoRecorder;

import java.io.File;

import org.json.JSONObject;

public class ScreenCaptureSession {

    public static String logTag = "ScreenCaptureSession";

    /**
     * Receives status as a JSON string such as {"capture_started":"/sdcard/a.mp4"}.
     */
    public interface IScreenCaptureCallback {
        void OnStats(String jsonAsString);
    }

    public Context context = null;
    /**
     * Created per capture in startScreenCapture and released in stopScreenCapture, so it is null
     * outside a capture.
     */
    public EglCore glCore = null;
    public Egl.OffscreenSurface glRenderer = null;
    /**
     * Texture owned by the render module; the virtual display renders screen frames into it.
     */
    public SurfaceTexture surfaceTexture = null;

    public MediaProjection mediaProjection = null;
    public VirtualDisplay virtualDisplay = null;

    /**
     * opened is set by open() and required by startScreenCapture; capturing is true from virtual
     * display creation until stopScreenCapture.
     */
    public boolean opened = false;
    public boolean capturing = false;

    public RenderModule renderModule = new RenderModule();
    public VideoRecorder mediaRecorder = new VideoRecorder();

    /**
     * Last outputPath given to startScreenCapture, kept even when the start fails, and reported by
     * stopScreenCapture.
     */
    public String filePath;

    public IScreenCaptureCallback callback = null;

    /**
     * Routes "rm_" commands to the render module and "cp_" commands to the recorder's getTempPath;
     * any other type returns the empty string.
     */
    public final String dispatchCommand(String type, String argsInJson) {

        String callRet = "";

        if (type.startsWith("rm_")) {
            callRet = renderModule.handleCommand(type, argsInJson);
        } else if (type.startsWith("cp_")) {

            callRet = mediaRecorder.getTempPath(type, argsInJson);
        }

        return callRet;
    }

    /**
     * Sends the size as JSON, e.g. {"w":720,"h":1280}; the EGL surface must be current because the
     * render module does GL work here.
     */
    private void initializeGl(int w, int h) {

        LevelLogger.info(logTag, "initializeGl call w " + w + " h " + h);

        JSONObject jobj = new JSONObject();
        try {
            jobj.put("w", w);
            jobj.put("h", h);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String callRet = dispatchCommand("rm_initialize_gl", jobj.toString());

        LevelLogger.info(logTag, "initializeGl with retvalue : " + callRet);
    }

    public final void uninitializeGl() {

        LevelLogger.info(logTag, "uninitializeGl call");

        String callRet = dispatchCommand("rm_uninitialize_gl", "{}");

        LevelLogger.info(logTag, "uninitializeGl with retvalue : " + callRet);
    }

    /**
     * The recorder is readied only when the render module opens, but the callback is replaced by
     * an EmptyScreenCaptureCallback either way, so setCallback must come after open to receive
     * stats.
     */
    public boolean open(Context androidContext) {

        String verString = "1.0.9.45";

        LevelLogger.info(logTag, "ScreenCaptureSession open call, Version: " + verString);

        boolean ret = false;
        context = androidContext;

        ret = renderModule.open(context);

        if (ret) {
            mediaRecorder.isReady();
        }

        this.callback = new EmptyScreenCaptureCallback(this);

        opened = ret;

        LevelLogger.info(logTag, "ScreenCaptureSession open ret value is " + ret);

        return ret;
    }

    /**
     * Stops capture and recording before releasing the render module; with callback cleared, later
     * calls report nothing.
     */
    public void close() {

        LevelLogger.info(logTag, "ScreenCaptureSession close call");

        if (capturing) {
            stopScreenCapture();
        }

        if (mediaRecorder.recording) {
            mediaRecorder.stopRecording();
        }

        mediaRecorder.listener = null;

        renderModule.release();

        context = null;
        opened = false;
        callback = null;
        LevelLogger.info(logTag, "ScreenCaptureSession closed");
    }

    public void setCallback(IScreenCaptureCallback cb) {
        callback = cb;
    }

    public boolean startScreenCapture(MediaProjection projection, String outputPath,
                                      boolean audio, float speed,
                                      int bitrateKbps, int width, int height,
                                      int degree, int frameRate, boolean allFrameKey,
                                      String audioFile, int speechVolume) {

        // MediaProjection needs API 21, so older devices fail at once.
        if (Build.VERSION.SDK_INT < 21) {
            LevelLogger.info(logTag, "startScreenCapture failed. SDK level :" + Build.VERSION.SDK_INT + " < Lollipop " + Build.VERSION_CODES.LOLLIPOP);
            if (callback != null) {
                callback.OnStats("{\"capture_error\":\"" + outputPath + "\"}");
            }
            return false;
        }

        LevelLogger.info(logTag, "startScreenCapture " + outputPath
                + " recordAudio " + audio
                + " speed " + speed
                + " bitrate " + bitrateKbps
                + " w " + width + " h " + height
                + " rot " + degree + " fps " + frameRate
                + " allKeyframe " + allFrameKey
                + " audioFile " + audioFile + "  " + speechVolume);

        filePath = outputPath;
        // A second start while capturing, or a start before open, is rejected.
        if (!opened || capturing) {

            LevelLogger.info(logTag, "startScreenCapture failed. with the " + " _isOpen :" + capturing + " : " + capturing);
            if (callback != null) {
                callback.OnStats("{\"capture_error\":\"" + outputPath + "\"}");
            }
            return false;
        }

        // A missing permission or a failed probe turns audio off instead of failing the capture.
        if (context != null) {
            int result = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
            if (result != PackageManager.PERMISSION_GRANTED) {
                LevelLogger.warn(logTag, "No record audio permission, no audio!");
                audio = false;
            } else if (!AudioCapture.probeAudioRecord()) {
                LevelLogger.warn(logTag, "No record audio permission, no audio!");
                audio = false;
            }
        }

        // Splits the path, e.g. "/sdcard/a.mp4" gives sep 7, fileName "a.mp4" and directory
        // "/sdcard"; a path ending in the separator is rejected.
        int sep = outputPath.lastIndexOf(File.separator);
        int length = outputPath.length();

        if (sep >= length - 1) {

            LevelLogger.info(logTag, "startScreenCapture failed. with the " + " sep :" + sep);
            if (callback != null) {
                callback.OnStats("{\"capture_error\":\"" + outputPath + "\"}");
            }
            return false;
        }

        String fileName = outputPath.substring(sep + 1, length);
        String directory = outputPath.substring(0, sep);

        // The frame rate is used as the time scale; start time -1 and the attached recorder
        // prepare the render module to timestamp frames.
        renderModule.setTimeScale(frameRate);
        renderModule.setStartTime(-1);
        renderModule.setRecorder(mediaRecorder);

        // The context must be current before the GL calls below; uninitializeGl first clears state
        // from an earlier capture.
        glCore = new EglCore();
        glRenderer = new Egl.OffscreenSurface(glCore, width, height);
        glRenderer.makeCurrent();

        uninitializeGl();
        initializeGl(width, height);

        // The texture exists only after initializeGl, so this fetch must follow it.
        surfaceTexture = renderModule.getSurfaceTexture();

        if (surfaceTexture == null) {

            LevelLogger.info(logTag, "startScreenCapture failed. with the surfaceTexture :" + surfaceTexture);
            if (callback != null) {
                callback.OnStats("{\"capture_error\":\"" + outputPath + "\"}");
            }
            return false;
        }

        int surfaceTextureWidth = width;
        int surfaceTextureHeight = height;
        // For 90 or 270 degrees the buffer is swapped, e.g. 720x1280 at 90 gives 1280x720.
        if (degree % 180 != 0) {
            surfaceTextureWidth = height;
            surfaceTextureHeight = width;
        }
        surfaceTexture.setDefaultBufferSize(surfaceTextureWidth, surfaceTextureHeight);

        renderModule.setCameraInfo(surfaceTextureWidth, surfaceTextureHeight, degree, false, 0);

        Object mediaProj = projection;
        mediaProjection = (MediaProjection) mediaProj;

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        // The listener is attached before the display exists so no early frame is missed.
        ScreenCaptureFrameListener frameListener = new ScreenCaptureFrameListener(this);

        surfaceTexture.setOnFrameAvailableListener(frameListener);

        try {
            Log.d(logTag, "createVirtualDisplay " + width + "/" + height + " dpi " + metrics.densityDpi);
            // The display is sized to the rotated buffer and uses the default display's density;
            // its output goes into the SurfaceTexture.
            virtualDisplay = mediaProjection.createVirtualDisplay("ScreenCaptureSession",
                    surfaceTextureWidth, surfaceTextureHeight, metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    new Surface(surfaceTexture), null, null);
        } catch (Throwable error) {
            // Any Throwable counts as failure and is handled by the null check below.
            error.printStackTrace();

            virtualDisplay = null;
        }

        if (virtualDisplay == null) {
            LevelLogger.info(logTag, "startScreenCapture createVirtualDisplay failed");

            if (callback != null) {
                callback.OnStats("{\"capture_error\":\"" + outputPath + "\"}");
            }

            mediaProjection = null;

            return false;
        }

        // capturing is set before recording starts, so stopScreenCapture still tears down the
        // display and GL when startRecording fails.
        capturing = true;
        Log.d(logTag, "StartCapture");
        mediaRecorder.listener = new ScreenCaptureStatsForwarder(this);
        boolean ok = mediaRecorder.startRecording(directory, fileName,
                width, height, bitrateKbps,
                degree, speed, audio,
                frameRate, allFrameKey ? 0 : 1, audioFile, speechVolume, false);

        if (!ok) {
            if (callback != null) {
                callback.OnStats("{\"capture_error\":\"" + outputPath + "\"}");
            }

            return false;
        }

        if (callback != null) {
            callback.OnStats("{\"capture_started\":\"" + outputPath + "\"}");
        }
        return true;
    }

    /**
     * Detaches the frame listener first so no frame reaches the recorder while it stops, then
     * releases the display, and finally makes the EGL surface current to free GL state before the
     * surface and context.
     */
    public boolean stopScreenCapture() {

        LevelLogger.info(logTag, "stopScreenCapture");

        // Stopping without a capture reports an error for the last path, if any.
        if (!capturing) {

            if (callback != null && filePath != null) {
                callback.OnStats("{\"capture_error\":\"" + filePath + "\"}");
            }

            return false;
        }

        if (surfaceTexture != null) {
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture = null;
        }

        mediaRecorder.stopRecording();
        mediaRecorder.listener = null;
        capturing = false;

        if (callback != null && filePath != null) {
            callback.OnStats("{\"capture_complete\":\"" + filePath + "\"}");
        }

        if (android.os.Build.VERSION.SDK_INT >= 21) {
            virtualDisplay.release();
            virtualDisplay = null;
        }

        // uninitializeGl runs GL work, so the context must be current before the surface is
        // released.
        glRenderer.makeCurrent();
        uninitializeGl();

        glRenderer.release();
        glRenderer = null;

        glCore.release();
        glCore = null;

        return true;
    }

    public static Egl.OffscreenSurface getGlRenderer(ScreenCaptureSession screenCaptureSession) {
        return screenCaptureSession.glRenderer;
    }

    public static RenderModule getRenderModule(ScreenCaptureSession screenCaptureSession) {
        return screenCaptureSession.renderModule;
    }

    public static IScreenCaptureCallback getCallback(ScreenCaptureSession screenCaptureSession) {
        return screenCaptureSession.callback;
    }

    /**
     * Delegates library loading to ARSession.
     */
    public static boolean initLibrary(String libName) {

        boolean ok = ARSession.initLibrary(libName);

        return ok;
    }
}
