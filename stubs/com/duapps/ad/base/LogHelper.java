// Stand-in for the ad SDK's log switch: it only keeps the flag.
package com.duapps.ad.base;

public class LogHelper {
    private static boolean sLogEnabled = true;

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }
}
