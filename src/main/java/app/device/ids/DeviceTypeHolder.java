/*
 * Holds a process-wide device type, GPHONE by default, which getCurrentType returns as is.
 */
package app.device.ids;

public class DeviceTypeHolder {
    public static DeviceType current = DeviceType.GPHONE;

    public static DeviceType getCurrentType() {
        return current;
    }


    public enum DeviceType {
        GPHONE,
        GPAD,
        GPLAY,
        PPS,
        OTHER
    }
}
