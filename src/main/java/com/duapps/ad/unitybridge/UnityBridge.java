/*
 * Lazily creates a single UnityBridge bound to Unity's current activity. The first successful
 * getInstance call initializes the ad SDK with JSON read from an app asset and turns SDK logging
 * off. Interstitial bridges are then built from whatever activity is current at that moment.
 */
package com.duapps.ad.unitybridge;

import android.content.Context;
import android.util.Log;

import com.duapps.ad.base.DuAdNetwork;
import com.duapps.ad.base.LogHelper;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;

public class UnityBridge {
    private static UnityBridge sInstance;
    private static Object sGetInstanceLocker = new Object();
    /**
     * Read and written only under sGetInstanceLocker; set after initEnv returns, so an exception
     * there leaves it false and the next call retries.
     */
    private static boolean envInited = false;
    private static String TOOLBOX_AD_CONFIG = "dxtoolbox/dxtoolbox.json";

    private UnityBridge() {
    }

    public static UnityBridge getInstance() {
        synchronized (sGetInstanceLocker) {
            // Checked on every call, even after initialization, so getInstance always fails while
            // no activity is alive.
            if (UnityPlayer.currentActivity == null) {
                throw new RuntimeException("UnityPlayer.currentActivity == null ! please create UnityBridage when activity alive !");
            }
            if (!envInited) {
                initEnv();
                envInited = true;
            }
            if (sInstance == null) {
                sInstance = new UnityBridge();
            }
            return sInstance;
        }
    }

    public InterstitialAdBridge newInterstitialAdBridge(int adType, int pid) {
        // pid is passed before adType to match the parameter order of newInstance.
        return InterstitialAdBridge.newInstance(UnityPlayer.currentActivity, pid, adType);
    }

    private static void initEnv() {
        DuAdNetwork.init(UnityPlayer.currentActivity.getApplicationContext(), getConfigJSON(UnityPlayer.currentActivity.getApplicationContext()));
        LogHelper.setLogEnabled(false);
    }

    /**
     * Reads the whole asset in 4096-byte chunks and decodes it with the platform default charset;
     * on IOException it logs and returns whatever was read, possibly an empty string.
     */
    private static String getConfigJSON(Context context) {
        BufferedInputStream bis = null;
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        try {
            bis = new BufferedInputStream(context.getAssets().open(TOOLBOX_AD_CONFIG));
            byte[] buffer = new byte[4096];
            while (true) {
                int readLen = bis.read(buffer);
                // read returns -1 at end of stream; a zero-length read also stops the loop.
                if (readLen <= 0) {
                    break;
                }
                bao.write(buffer, 0, readLen);
            }
        } catch (IOException e) {
            Log.e("", "IOException :" + e.getMessage());
        } finally {
            closeQuietly(bis);
        }
        return bao.toString();
    }

    /**
     * Swallows close errors so they cannot replace the config already read.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
        }
    }
}
