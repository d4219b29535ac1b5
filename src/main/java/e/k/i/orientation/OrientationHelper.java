/*
 * Maps the latest accelerometer values in SensorState and the stored camera info to a quarter-turn
 * index from 0 to 3. Both methods return 0 until SensorState.valid is true and a caller has set
 * cameraInfo.
 */
package e.k.i.orientation;

import android.hardware.Camera;

public class OrientationHelper {
    public static final OrientationHelper instance = new OrientationHelper();

    public Camera.CameraInfo cameraInfo = null;

    public int getCameraOrientation() {
        if (SensorState.instance.valid && this.cameraInfo != null) {
            return this.cameraInfo.orientation;
        }
        return 0;
    }

    public int getDisplayRotation() {
        if (!SensorState.instance.valid || this.cameraInfo == null) {
            return 0;
        }

        float accelX = !SensorState.instance.valid ? 0 : SensorState.instance.accelX;
        float accelY = !SensorState.instance.valid ? 0 : SensorState.instance.accelY;
        float accelZ = !SensorState.instance.valid ? 0 : SensorState.instance.accelZ;

        int result = 0;

        // Gravity above 6 on x or y picks the dominant axis and its sign: +x gives 0, -x 2, +y 1,
        // -y 3; a device lying flat keeps 0.
        if (Math.abs(accelX) > 6 || Math.abs(accelY) > 6) {
            if (Math.abs(accelX) > Math.abs(accelY)) {
                if (accelX > 0) {
                    result = 0;
                }
                else {
                    result = 2;
                }
            }
            else {
                if (accelY > 0) {
                    result = 1;
                }
                else {
                    result = 3;
                }
            }
        }

        // For any camera not facing the front, 0 and 2 swap.
        if (this.cameraInfo.facing != Camera.CameraInfo.CAMERA_FACING_FRONT && result == 0) {
            result = 2;
        }
        else if (this.cameraInfo.facing != Camera.CameraInfo.CAMERA_FACING_FRONT && result == 2) {
            result = 0;
        }

        // XOR with 2 turns the index half a turn (0 to 2, 1 to 3). Example: back camera,
        // orientation 90, x = 9.8 gives 0, the swap makes it 2, and because it is even with 90 it
        // flips back to 0.
        if (this.cameraInfo.orientation == 270 && (result & 0x01) == 1 ||
                this.cameraInfo.orientation == 90 && (result & 0x01) == 0) {
            result = result ^ 0x02;
        }

        return result;
    }
}
