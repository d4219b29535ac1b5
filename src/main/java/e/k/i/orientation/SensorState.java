/*
 * Shared holder for the last accelerometer x, y and z values and a validity flag read by
 * OrientationHelper, with SensorListener writing the values. Each static setter stores one axis on
 * the given state and returns the value.
 */
package e.k.i.orientation;

public class SensorState {
    public static final SensorState instance = new SensorState();

    public float accelX;
    public float accelY;
    public float accelZ;

    public boolean valid;

    public SensorState() {
        this.accelX = 0;
        this.accelY = 0;
        this.accelZ = 0;
        this.valid = false;
        new SensorListener(this);
    }

    public static float setAccelX(SensorState state, float accelX) {
        state.accelX = accelX;
        return accelX;
    }

    /**
     * Stores nothing; the rotation is only handed back to the caller.
     */
    public static int reportRotation(SensorState state, int rotation) {
        return rotation;
    }

    public static float setAccelY(SensorState state, float accelY) {
        state.accelY = accelY;
        return accelY;
    }

    public static float setAccelZ(SensorState state, float accelZ) {
        state.accelZ = accelZ;
        return accelZ;
    }
}
