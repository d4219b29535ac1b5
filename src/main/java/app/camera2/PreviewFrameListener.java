/*
 * Handles each camera preview frame. It packs the preview size, orientations, latest sensor
 * readings and a front-camera flag into a JSON string, hands the frame and that string to
 * detection and the session's frame handler, and requests a render. It then runs a counter that
 * locks focus on an interest point held near the centre, and returns to continuous auto focus once
 * the point has been gone long enough. The controller's event listener must be a StatsForwarder,
 * and nothing runs when it is null.
 */
package app.camera2;

import android.graphics.PointF;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import com.iqiyi.iig.shai.detect.DetectionManager;
import com.iqiyi.videoar.video_ar_sdk.ARSession;

import app.util.StringUtils;

import org.json.JSONObject;

public class PreviewFrameListener implements Camera.PreviewCallback {
    public final CameraController owner;

    public PreviewFrameListener(CameraController cameraController) {
        this.owner = cameraController;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        CameraController.EventListener eventListener = this.owner.eventListener;
        if (eventListener != null) {
            StringBuilder append = StringUtils.newBuilder("{\"w\":").append(this.owner.previewSize.width).append(", \"h\":").append(this.owner.previewSize.height).append(", \"orientation\":").append(this.owner.orientation).append(", \"sensorX\":").append(this.owner.sensorX).append(", \"sensorY\":").append(this.owner.sensorY).append(", \"sensorZ\":").append(this.owner.sensorZ).append(", \"displayOrientation\":");
            // front is 1 when cameraPosition is 0, else 0; displayOrientation goes to
            // toDisplayOrientation after subtracting 90.
            String stats = StringUtils.appendAndBuild(append.append(this.owner.toDisplayOrientation(this.owner.displayOrientation - 90)).append(", \"camera_orientation\":").append(this.owner.cameraInfo.orientation).append(", \"camera_displayOrientation\":").append(this.owner.displayOrientation).append(", \"front\":"), this.owner.cameraPosition == 0 ? 1 : 0, "}");
            StatsForwarder forwarder = (StatsForwarder) eventListener;
            ARSession session = forwarder.session;
            session.pendingFrames++;
            PointF detectedPoint = session.interestPoint;
            // Reset to (-1,-1) before detection, so a frame where nothing sets it falls into the
            // decay branch below.
            detectedPoint.x = -1.0F;
            detectedPoint.y = -1.0F;
            DetectionManager.instance.Detect(data, stats);
            forwarder.session.frameHandler.processFrame(data, stats);
            GLSurfaceView surfaceView = forwarder.session.renderView;
            if (surfaceView != null) {
                surfaceView.requestRender();
            }
            ARSession current = forwarder.session;
            // While an interest point is active the counter is left alone; SensorListener clears
            // the flag on a large sensor jump.
            if (!current.interestPointActive) {
                PointF point = current.interestPoint;
                double px = point.x;
                double py;
                // A point near the centre becomes the interest point; staying there long enough locks it
                if (px > 0.3 && px < 0.7 && (py = point.y) > 0.2 && py < 0.8) {
                    if (!current.needsRefresh) {
                        ARSession.PreviewSize viewSize = current.screenSize;
                        PointF target = forwarder.session.interestPoint;
                        float focusX = target.x * viewSize.width;
                        // Maps the normalised point to screen pixels with y flipped: (0.5, 0.25)
                        // on a 1080 x 1920 screen gives x 540, y 1440. It is sent only until the
                        // lock below sets needsRefresh.
                        float focusY = (1.0F - target.y) * viewSize.height;
                        JSONObject object = new JSONObject();
                        try {
                            object.put("x", (int) focusX);
                            object.put("y", (int) focusY);
                            object.put("width", viewSize.width);
                            object.put("height", viewSize.height);
                            object.put("exposure", true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        forwarder.session.command("cm_set_interest_point", object.toString());
                    }
                    ARSession counterSession = forwarder.session;
                    int count = counterSession.renderFrameCount;
                    // Adds 10 per centred frame until the count reaches 200 or more, so 20 centred
                    // frames from 0 lock focus; after that, each further centred frame calls
                    // onFocusLocked again.
                    if (count < 200) {
                        count += 10;
                        counterSession.renderFrameCount = count;
                    }
                    ARSession lockSession = forwarder.session;
                    if (lockSession.renderFrameCount >= 200) {
                        lockSession.needsRefresh = true;
                        lockSession.focusCallback.onFocusLocked();
                    }
                } else {
                    PointF target = forwarder.session.interestPoint;
                    float tx = target.x;
                    float ty;
                    // Decays by 1 only when the point lies outside the open unit square; a point
                    // inside it but off centre leaves the counter unchanged.
                    if (!(tx > 0.0F) || !(tx < 1.0F) || !((ty = target.y) > 0.0F) || !(ty < 1.0F)) {
                        ARSession counterSession = forwarder.session;
                        int count = counterSession.renderFrameCount;
                        if (count > 0) {
                            counterSession.renderFrameCount = count - 1;
                        }
                    }
                }
                ARSession resetSession = forwarder.session;
                // Checked on every frame, including one that just decayed to 0: the lock is
                // cleared and continuous auto focus is commanded again on each such frame.
                if (resetSession.renderFrameCount == 0) {
                    resetSession.needsRefresh = false;
                    JSONObject object = new JSONObject();
                    forwarder.session.command("cm_active_continuous_auto", object.toString());
                }
            }
        }
    }
}
