/*
 * Turns each reading from sensor type 1 into a coarse quarter-turn and watches for sudden
 * movement. It stores the three values on the controller for the preview stats. It maps them to a
 * step from 0 to 3, adjusted for camera facing and mounting, and notifies the stats forwarder when
 * that step changes. A jump between consecutive readings releases the session's active interest
 * point.
 */
package app.camera2;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.iqiyi.videoar.video_ar_sdk.ARSession;


public class SensorListener implements SensorEventListener {
    public final CameraController owner;

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public SensorListener(CameraController cameraController) {
        this.owner = cameraController;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == 1) {
            int rot = 0;
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            this.owner.sensorX = x;
            this.owner.sensorY = y;
            this.owner.sensorZ = z;
            // Quarter-turn from the dominant axis once either |x| or |y| exceeds 6: x positive
            // gives 0, x negative 2, y positive 1, y negative 3; otherwise it stays 0.
            if (Math.abs(x) > 6.0f || Math.abs(y) > 6.0f) {
                if (Math.abs(x) > Math.abs(y)) {
                    if (x > 0.0f) {
                        rot = 0;
                    } else {
                        rot = 2;
                    }
                } else if (y > 0.0f) {
                    rot = 1;
                } else {
                    rot = 3;
                }
            }
            // Maps 0,1,2,3 to 3,0,1,2; for 0, 0 ^ 3 gives 3.
            int rotation = rot - 1;
            if (rotation < 0) {
                rotation = rot ^ 3;
            }
            this.owner.rotationIndex = rotation;
            // For facing other than 1, swaps 0 and 2; then mounting 270 with an odd step, or 90
            // with an even one, flips by two. E.g. x = 9.8 with facing 0 and orientation 90: 0
            // becomes 2, then flips back to 0.
            if (this.owner.cameraInfo.facing != 1 && rot == 0) {
                rot = 2;
            } else if (this.owner.cameraInfo.facing != 1 && rot == 2) {
                rot = 0;
            }
            if ((this.owner.cameraInfo.orientation == 270 && (rot & 1) == 1) || (this.owner.cameraInfo.orientation == 90 && (rot & 1) == 0)) {
                rot ^= 2;
            }
            if (this.owner.orientation != rot) {
                this.owner.orientation = rot;
                CameraController.EventListener eventListener = this.owner.eventListener;
                if (eventListener != null) {
                    ((StatsForwarder) eventListener).onStats("{\"module\":\"camera\", \"event\":\"camera_changed\"}");
                }
            }
            // Lazily zero-filled, so the first reading is compared with (0,0,0) and its distance
            // is its own length.
            if (this.owner.lastSensorValues == null) {
                this.owner.lastSensorValues = new float[3];
            }
            float[] last = this.owner.lastSensorValues;
            float deltaX = x - last[0];
            float distanceSq = (x - last[0]) * deltaX;
            float deltaY = y - last[1];
            distanceSq = (y - last[1]) * deltaY + distanceSq;
            float deltaZ = z - last[2];
            // A large jump in acceleration releases the active interest point
            if (Math.sqrt((z - last[2]) * deltaZ + distanceSq) > 0.8d) {
                // Casts statsListener to RecorderCallbackStub; only an active point is reset, and
                // the reset clears the lock state PreviewFrameListener builds up.
                CameraController.StatsListener statsListener = this.owner.statsListener;
                if (statsListener != null) {
                    ARSession session = ((RecorderCallbackStub) statsListener).session;
                    if (session.interestPointActive) {
                        session.interestPointActive = false;
                        session.needsRefresh = false;
                        session.renderFrameCount = 0;
                    }
                }
            }
            this.owner.lastSensorValues[0] = x;
            this.owner.lastSensorValues[1] = y;
            this.owner.lastSensorValues[2] = z;
        }
    }
}
