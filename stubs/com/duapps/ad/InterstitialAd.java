// Stand-in for the ad SDK's interstitial ad: it serves the pids that the config lists and logs
// (tag DuAd) what it does, in place of showing anything.
package com.duapps.ad;

import android.content.Context;
import android.util.Log;

import com.duapps.ad.base.DuAdNetwork;

public class InterstitialAd {
    public enum Type { NORMAL, SCREEN }

    public static final int ERROR_NO_FILL = 1001;
    private final int pid;
    private final Type type;
    private AbsInterstitialListener listener;

    public InterstitialAd(Context context, int pid, Type type) {
        this.pid = pid;
        this.type = type;
    }

    public void setInterstitialListener(AbsInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        boolean listed = DuAdNetwork.isInterstitialListed(pid);
        log(listed ? "loaded" : "no fill");
        if (listener != null) {
            if (listed) {
                listener.onAdReceive();
            } else {
                listener.onAdFail(ERROR_NO_FILL);
            }
        }
    }

    public void show() {
        log("shown");
    }

    public void fill() {
        log("filled");
    }

    public void close() {
        log("closed");
    }

    public void destory() {
        log("destroyed");
    }

    private void log(String what) {
        Log.i("DuAd", what + " pid=" + pid + " type=" + type);
    }
}
