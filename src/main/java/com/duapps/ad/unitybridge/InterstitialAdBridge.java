/*
 * Wraps one interstitial ad tied to an Activity so that callers off the UI thread can load, show,
 * fill, close and destroy it. Every ad call except load is posted to the activity's UI thread.
 * show() registers a listener that displays the ad once it is received and ignores failures, then
 * starts loading. A class-wide lock guards reads of the activity field. destroy() clears that
 * field on the UI thread, and after that fill, close and destroy post nothing.
 */
package com.duapps.ad.unitybridge;

import android.app.Activity;

import com.duapps.ad.AbsInterstitialListener;
import com.duapps.ad.InterstitialAd;
import com.duapps.ad.InterstitialAd.Type;

public class InterstitialAdBridge {
    public static final int AD_TYPE_NORMAL = 0;
    public static final int AD_TYPE_SCREEN = 1;
    /**
     * Static, so it serializes activity checks across every bridge instance, not just one.
     */
    private static Object sLocker = new Object();
    private Activity activity;
    private InterstitialAd iad;

    private InterstitialAdBridge(Activity activity, int pid, Type adType) {
        this.activity = activity;
        this.iad = new InterstitialAd(activity, pid, adType);
    }

    /**
     * Package-private factory that returns null for a null activity; any adType other than 0 maps
     * to SCREEN, e.g. 2 gives Type.SCREEN.
     */
    static InterstitialAdBridge newInstance(Activity activity, int pid, int adType) {
        if (activity == null) {
            return null;
        }
        Type adTypeModel = Type.NORMAL;
        if (adType != AD_TYPE_NORMAL) {
            adTypeModel = Type.SCREEN;
        }
        return new InterstitialAdBridge(activity, pid, adTypeModel);
    }

    public void show() {
        // The listener is set before load() so the receive callback is in place when loading
        // finishes.
        this.iad.setInterstitialListener(new AbsInterstitialListener() {
            public void onAdReceive() {
                synchronized (InterstitialAdBridge.sLocker) {
                    // If destroy() has already cleared the activity, a late ad is received but
                    // never shown.
                    if (InterstitialAdBridge.this.activity != null) {
                        InterstitialAdBridge.this.activity.runOnUiThread(new Runnable() {
                            public void run() {
                                InterstitialAdBridge.this.iad.show();
                            }
                        });
                    }
                }
            }

            public void onAdFail(int errCode) {
            }
        });
        this.iad.load();
    }

    public void fill() {
        synchronized (sLocker) {
            if (this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        InterstitialAdBridge.this.iad.fill();
                    }
                });
            }
        }
    }

    public void close() {
        synchronized (sLocker) {
            if (this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        InterstitialAdBridge.this.iad.close();
                    }
                });
            }
        }
    }

    public void destroy() {
        synchronized (sLocker) {
            if (this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        InterstitialAdBridge.this.iad.destory();
                        // The field is cleared only after destory() has run on the UI thread, so
                        // later calls see null and skip posting.
                        InterstitialAdBridge.this.activity = null;
                    }
                });
            }
        }
    }
}
