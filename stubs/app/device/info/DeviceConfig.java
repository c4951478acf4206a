// Stand-in for the device info SDK's configuration: its debug switch.
package app.device.info;

public class DeviceConfig {
    public static boolean debug;

    public static void setDebug(boolean value) {
        debug = value;
    }
}
