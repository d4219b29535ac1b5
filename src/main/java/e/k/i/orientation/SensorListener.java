/*
 * Accelerometer callback that copies each reading's x, y and z into its SensorState owner. It then
 * works out the same 0 to 3 quadrant index as OrientationHelper and shifts it back one step before
 * passing it to SensorState.reportRotation. Readings from other sensor types are ignored.
 */
package e.k.i.orientation;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class SensorListener implements SensorEventListener {
    public final SensorState owner;

    public SensorListener(SensorState owner) { super(); this.owner = owner; }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            this.owner.accelX = x;
            this.owner.accelY = y;
            this.owner.accelZ = z;

            int result = 0;

            // Same thresholds as OrientationHelper: a value above 6 on x or y selects the dominant
            // axis and its sign, otherwise the index is 0.
            if (Math.abs(x) > 6 || Math.abs(y) > 6) {
                if (Math.abs(x) > Math.abs(y)) {
                    if (x > 0) {
                        result = 0;
                    }
                    else {
                        result = 2;
                    }
                }
                else {
                    if (y > 0) {
                        result = 1;
                    }
                    else {
                        result = 3;
                    }
                }
            }

            // Steps back one quarter with wrap-around: 1 gives 0, 2 gives 1, 3 gives 2, and 0
            // gives -1, which is replaced by 0 XOR 3 = 3.
            int rotation = result - 1;
            if (rotation < 0) {
                rotation = result ^ 3;
            }
            SensorState.reportRotation(this.owner, rotation);
        }
    }
}
