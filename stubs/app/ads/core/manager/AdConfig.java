// Stand-in for the ad manager SDK's configuration: its debug switch.
package app.ads.core.manager;

public class AdConfig {
    public static boolean debug;

    public static void setDebug(boolean value) {
        debug = value;
    }
}
