// Stand-in for the buy-channel (attribution) SDK's log switch.
package g.h.a.d.a;

public class g_2 {
    public static boolean logEnabled;

    public static void c(boolean enabled) {
        logEnabled = enabled;
    }
}
