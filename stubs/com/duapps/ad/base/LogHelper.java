// Stand-in for the ad SDK's log switch: the stand-in SDK logs either way.
package com.duapps.ad.base;

public class LogHelper {
    public static void setLogEnabled(boolean enabled) {
    }
}
