/*
 * Stand-in for the AR camera engine (a native engine that is not rebuilt). Loading its native code
 * at start is a no-op here. The camera itself is driven plainly: android.hardware.Camera for the
 * preview and pictures, MediaRecorder for videos, whose start it reports to the page's StatsCallback as the
 * engine does; no AR effects are rendered. When face detection
 * is asked for, the app's ARSession also runs (its camera feeds the detector). Written from the
 * callers in CameraActivity, unnamed.CameraClickListener and app.ar.
 */
package com.iqiyi.jcapture;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.Log;


import java.io.FileOutputStream;

import app.ar.ArFeatures;
import app.ar.ArHost;

public final class ARCameraPresenter {
    private static final String TAG = "ARCameraPresenter";
    private static boolean sessionOpen;

    private Context context;
    private Handler handler;
    private ArFeatures features;
    private Camera camera;
    private final SurfaceTexture previewTexture = new SurfaceTexture(0);
    private MediaRecorder recorder;
    private int cameraPosition = -1;
    private int pendingCameraPosition = -1;
    private boolean sessionReady;
    private boolean surfaceReady;
    private boolean paused;
    private String vdPath;
    private com.iqiyi.videoar.video_ar_sdk.ARSession session;
    private app.ar.StatsCallback stats;

    public static void a(Context context) {
    }

    /** Opens the camera (a negative id picks the first one) and starts its preview. */
    public void initialize(Activity activity, GLSurfaceView view, Handler handler, ArFeatures features, int cameraId,
                           boolean mirror, ArHost host) {
        this.context = activity;
        this.handler = handler;
        this.features = features;
        stats = new app.ar.StatsCallback(host);
        surfaceReady = view != null;
        setCameraPosition(cameraId < 0 ? 0 : cameraId);
        // Face detection goes through the app's AR session: its libraries are loaded, then
        // app.ar.StartPreviewTask opens it with the face feature and streams its camera's frames.
        if (checkFeatureEnabled(this) && com.iqiyi.videoar.video_ar_sdk.ARSession.initLibrary(null)) {
            // the engine's detection models are in place where the session looks (<external files>/qyar/model),
            // as the engine installs them; the detector stand-in reads none
            new java.io.File(activity.getExternalFilesDir(null), "qyar/model").mkdirs();
            if (view != null) getSession(this).setRenderView(view);
            new app.ar.StartPreviewTask(this).invoke();
        }
    }

    public int getCameraPosition() {
        return cameraPosition;
    }

    /** Reopens the preview on the given camera. */
    public void setCameraPosition(int position) {
        releaseCamera();
        try {
            camera = Camera.open(position);
            cameraPosition = position;
            camera.setPreviewTexture(previewTexture);
            camera.startPreview();
            sessionReady = true;
            paused = false;
        } catch (Exception e) {
            Log.e(TAG, "open camera " + position + " failed", e);
            camera = null;
            sessionReady = false;
        }
    }

    /** Switches between the front and the back camera. */
    public void handleClick() {
        int count = Camera.getNumberOfCameras();
        if (count > 1) setCameraPosition((cameraPosition + 1) % count);
    }

    public void autoFocus(boolean enable) {
        if (enable && camera != null) {
            try {
                camera.autoFocus(null);
            } catch (RuntimeException e) {
                Log.w(TAG, "autoFocus failed", e);
            }
        }
    }

    public void setVdMode(boolean enable, String path) {
        vdPath = enable ? path : null;
    }

    /** Takes a JPEG picture into path; false when no camera is open. */
    public boolean takePicture(String path) {
        if (camera == null) return false;
        try {
            camera.takePicture(null, null, (data, cam) -> {
                if (data != null) {
                    try (FileOutputStream out = new FileOutputStream(path)) {
                        out.write(data);
                    } catch (Exception e) {
                        Log.e(TAG, "save picture failed", e);
                    }
                }
                cam.startPreview();
            });
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "takePicture failed", e);
            return false;
        }
    }

    /** Starts recording a video with sound into path. */
    public void onReport(String path, boolean withAudio, boolean mirror, String extra) {
        if (camera == null) return;
        try {
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            if (withAudio) recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            CamcorderProfile profile = CamcorderProfile.get(cameraPosition, CamcorderProfile.QUALITY_HIGH);
            if (withAudio) {
                recorder.setProfile(profile);
            } else {
                recorder.setOutputFormat(profile.fileFormat);
                recorder.setVideoEncoder(profile.videoCodec);
                recorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
            }
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            // the engine's first stats of a recording: the page's timer and its length checks start from here
            stats.OnStats("{\"capture_length\":0}");
        } catch (Exception e) {
            Log.e(TAG, "start recording failed", e);
            releaseRecorder();
        }
    }

    /** Stops the recording that onReport started, keeping what was recorded. */
    public void stopCapture() {
        if (recorder == null) return;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "stop recording failed", e);
        }
        releaseRecorder();
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException ignored) {
            }
        }
    }

    private void releaseCamera() {
        releaseRecorder();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        sessionReady = false;
    }

    // Accessors and steps that the split-out runnables in app.ar call.

    public static void setSessionOpen(boolean open) {
        sessionOpen = open;
    }

    public static boolean checkFeatureEnabled(ARCameraPresenter presenter) {
        return presenter.features != null && presenter.features.featureDetect != 0;
    }

    /** The AR SDK session that app.ar.StartPreviewTask drives; made on first use. */
    public static com.iqiyi.videoar.video_ar_sdk.ARSession getSession(ARCameraPresenter presenter) {
        if (presenter.session == null) presenter.session = new com.iqiyi.videoar.video_ar_sdk.ARSession();
        return presenter.session;
    }

    public static Context getContext(ARCameraPresenter presenter) {
        return presenter.context;
    }

    public static int getCameraPosition(ARCameraPresenter presenter) {
        return presenter.cameraPosition;
    }

    public static boolean isSessionReady(ARCameraPresenter presenter) {
        return presenter.sessionReady;
    }

    public static void setSessionReady(ARCameraPresenter presenter, boolean ready) {
        presenter.sessionReady = ready;
    }

    public static boolean isSurfaceReady(ARCameraPresenter presenter) {
        return presenter.surfaceReady;
    }

    public static boolean isPaused(ARCameraPresenter presenter) {
        return presenter.paused;
    }

    public static int getPendingCameraPosition(ARCameraPresenter presenter) {
        return presenter.pendingCameraPosition;
    }

    public static void setPendingCameraPosition(ARCameraPresenter presenter, int position) {
        presenter.pendingCameraPosition = position;
    }

    public static String getVdPath(ARCameraPresenter presenter) {
        return presenter.vdPath;
    }

    /** Reopens the preview shortly after, on the presenter's handler. */
    public static void callResumeDelayed(ARCameraPresenter presenter) {
        Runnable resume = () -> presenter.setCameraPosition(Math.max(presenter.cameraPosition, 0));
        if (presenter.handler != null) presenter.handler.postDelayed(resume, 100);
        else resume.run();
    }

    public static void callResumePreview(ARCameraPresenter presenter) {
        if (presenter.camera != null) {
            presenter.camera.startPreview();
            presenter.paused = false;
        }
    }
}
