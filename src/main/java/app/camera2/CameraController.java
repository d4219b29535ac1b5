package app.camera2;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLES20;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import e.k.i.logging.LevelLogger;

/**
 * Camera side of the AR capture, over the android.hardware.Camera API: opens the camera at
 * cameraPosition (0 front, 1 back), streams preview frames into the render module's texture and
 * to PreviewFrameListener, follows the accelerometer through SensorListener, and takes pictures.
 * Also holds the GL error check the frame renderers call after each GL step.
 */
public class CameraController {
    public final String TAG = "CameraController";

    /** Receives the camera's JSON event messages (StatsForwarder). */
    public interface EventListener {
        void onStats(String stats);
    }

    /** Told about device movement (RecorderCallbackStub). */
    public interface StatsListener {
    }

    public Camera device;
    public Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    /** 0 for the front camera, 1 for the back one. */
    public int cameraPosition;
    public Camera.Size previewSize;
    public SurfaceTexture previewTexture;
    public int previewWidthPx;
    public int previewHeightPx;
    public float previewScale = 1.0f;
    public int displayOrientation;
    public int sensorOrientation;
    /** Device rotation in quarter turns, from the accelerometer. */
    public int rotationIndex;
    public int orientation;
    public float sensorX;
    public float sensorY;
    public float sensorZ;
    public float[] lastSensorValues;
    public EventListener eventListener;
    public StatsListener statsListener;

    private boolean previewing;
    private SensorManager sensorManager;
    private SensorListener sensorListener;

    /** Opens the camera at cameraPosition and starts following the accelerometer. */
    public boolean openCamera(Context context) {
        try {
            int id = findCameraId(cameraPosition == 0 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
            device = Camera.open(id);
            Camera.getCameraInfo(id, cameraInfo);
            sensorOrientation = cameraInfo.orientation;
        } catch (RuntimeException e) {
            LevelLogger.error(TAG, "openCamera failed: " + e.getMessage());
            device = null;
            return false;
        }
        if (sensorManager == null && context != null) {
            sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                sensorListener = new SensorListener(this);
                sensorManager.registerListener(sensorListener,
                        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        return true;
    }

    private static int findCameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }

    /** Streams preview frames of about width x height into texture. */
    public boolean startPreview(SurfaceTexture texture, int width, int height) {
        if (device == null) {
            return false;
        }
        previewTexture = texture;
        try {
            Camera.Parameters parameters = device.getParameters();
            List<Camera.Size> sizes = new ArrayList<>(parameters.getSupportedPreviewSizes());
            Collections.sort(sizes, new PreviewSizeComparator(this, width, height));
            previewSize = sizes.get(0);
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            device.setParameters(parameters);
            displayOrientation = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? (360 - cameraInfo.orientation % 360) % 360 : cameraInfo.orientation;
            device.setDisplayOrientation(displayOrientation);
            device.setPreviewTexture(texture);
            device.setPreviewCallback(new PreviewFrameListener(this));
            device.startPreview();
            previewing = true;
            return true;
        } catch (Exception e) {
            LevelLogger.error(TAG, "startPreview failed: " + e.getMessage());
            return false;
        }
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public void stopPreview() {
        if (device != null && previewing) {
            device.setPreviewCallback(null);
            device.stopPreview();
        }
        previewing = false;
    }

    /** Switches to the camera at position and streams into texture again. */
    public void restartCamera(SurfaceTexture texture, int position) {
        stopPreview();
        if (device != null) {
            device.release();
            device = null;
        }
        cameraPosition = position;
        if (openCamera(null)) {
            startPreview(texture, previewWidthPx, previewHeightPx);
        }
    }

    public void release() {
        stopPreview();
        if (device != null) {
            device.release();
            device = null;
        }
        if (sensorManager != null && sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        sensorManager = null;
        sensorListener = null;
    }

    public void setTorch(boolean on) {
        if (device == null) {
            return;
        }
        Camera.Parameters parameters = device.getParameters();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes == null || !flashModes.contains(mode)) {
            return;
        }
        parameters.setFlashMode(mode);
        device.setParameters(parameters);
    }

    public void setVideoStabilization(boolean enabled) {
        if (device == null) {
            return;
        }
        Camera.Parameters parameters = device.getParameters();
        if (parameters.isVideoStabilizationSupported()) {
            parameters.setVideoStabilization(enabled);
            device.setParameters(parameters);
        }
    }

    /** Takes a picture of about width x height; JpegPictureCallback writes it to file. */
    public void takePicture(File file, int width, int height) {
        if (device == null) {
            return;
        }
        Camera.Parameters parameters = device.getParameters();
        List<Camera.Size> sizes = new ArrayList<>(parameters.getSupportedPictureSizes());
        Collections.sort(sizes, new PreviewSizeComparator(this, width, height));
        parameters.setPictureSize(sizes.get(0).width, sizes.get(0).height);
        device.setParameters(parameters);
        device.takePicture(null, new RawPictureCallback(this), new JpegPictureCallback(this, file));
    }

    /**
     * Camera commands of the capture: cm_set_interest_point focuses and meters on a point given in
     * view pixels ({x, y, width, height}); cm_active_continuous_auto returns to continuous focus.
     * Others are ignored. Answers "{}".
     */
    public String command(String cmd, String param) {
        if (device == null) {
            return "{}";
        }
        try {
            Camera.Parameters parameters = device.getParameters();
            if ("cm_set_interest_point".equals(cmd)) {
                JSONObject json = new JSONObject(param);
                int vx = json.getInt("x") * 2000 / Math.max(1, json.getInt("width")) - 1000;
                int vy = json.getInt("y") * 2000 / Math.max(1, json.getInt("height")) - 1000;
                Matrix toView = new Matrix();
                toView.setScale(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? -1 : 1, 1);
                toView.postRotate(displayOrientation);
                Matrix toDriver = new Matrix();
                toView.invert(toDriver);
                float[] point = {vx, vy};
                toDriver.mapPoints(point);
                int x = Math.round(point[0]);
                int y = Math.round(point[1]);
                Rect area = new Rect(Math.max(-1000, x - 100), Math.max(-1000, y - 100),
                        Math.min(1000, x + 100), Math.min(1000, y + 100));
                List<Camera.Area> areas = Collections.singletonList(new Camera.Area(area, 1000));
                if (parameters.getMaxNumFocusAreas() > 0) {
                    parameters.setFocusAreas(areas);
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
                if (parameters.getMaxNumMeteringAreas() > 0) {
                    parameters.setMeteringAreas(areas);
                }
                device.setParameters(parameters);
                device.autoFocus(new AutoFocusListener(this));
            } else if ("cm_active_continuous_auto".equals(cmd)) {
                if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    device.cancelAutoFocus();
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    device.setParameters(parameters);
                }
            }
        } catch (Exception e) {
            LevelLogger.warn(TAG, "command " + cmd + " failed: " + e.getMessage());
        }
        return "{}";
    }

    /** degrees brought into 0..359. */
    public int toDisplayOrientation(int degrees) {
        return ((degrees % 360) + 360) % 360;
    }

    public static class GlUtils {
        /**
         * Logs every pending GL error after op and throws on the last one, so a failed GL step
         * stops the frame.
         */
        public static void checkGlError(String op) {
            int error;
            int last = GLES20.GL_NO_ERROR;
            while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
                LevelLogger.error("CameraController", op + ": glError " + error);
                last = error;
            }
            if (last != GLES20.GL_NO_ERROR) {
                throw new RuntimeException(op + ": glError " + last);
            }
        }
    }
}
