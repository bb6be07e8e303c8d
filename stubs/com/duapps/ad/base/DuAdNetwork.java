// Stand-in for the ad SDK's network set-up: it keeps the config that the app hands in.
package com.duapps.ad.base;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DuAdNetwork {
    private static String sConfig;

    public static void init(Context context, String config) {
        sConfig = config;
    }

    /** Whether the config lists pid among its interstitial ads. */
    public static boolean isInterstitialListed(int pid) {
        try {
            JSONArray pids = new JSONObject(sConfig).getJSONArray("interstitial");
            for (int i = 0; i < pids.length(); i++) {
                if (pids.getInt(i) == pid) {
                    return true;
                }
            }
        } catch (JSONException | NullPointerException e) {
        }
        return false;
    }
}
