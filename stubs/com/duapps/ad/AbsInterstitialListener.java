// Stand-in for the ad SDK's interstitial listener.
package com.duapps.ad;

public abstract class AbsInterstitialListener {
    public abstract void onAdReceive();

    public abstract void onAdFail(int errCode);
}
