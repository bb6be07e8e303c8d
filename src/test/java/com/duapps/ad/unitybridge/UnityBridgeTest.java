/*
 * Drives the ad bridge through UnityBridge and checks what the InterstitialAd stub logged under
 * tag DuAd, so the expectations are log lines. Going by the assertions, ad type 0 maps to NORMAL,
 * 1 and 5 map to SCREEN, pid 131001 is served and 131999 is not.
 */
package com.duapps.ad.unitybridge;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest {
    @Before
    public void setUp() {
        // Each test gets a fresh activity, because getInstance fails without one.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).get();
    }

    private static InterstitialAdBridge ad(int adType, int pid) {
        return UnityBridge.getInstance().newInterstitialAdBridge(adType, pid);
    }

    private static List<String> adLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DuAd")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void getInstanceNeedsCurrentActivity() {
        UnityPlayer.currentActivity = null;
        assertThrows(RuntimeException.class, UnityBridge::getInstance);
    }

    @Test
    public void showShowsListedPidOnceWithItsType() {
        ad(0, 131001).show();
        ad(5, 131001).show();
        ad(0, 131999).show();
        // show loads first. A served pid logs loaded then shown, and an unserved one logs only no
        // fill and is never shown.
        assertEquals(asList("loaded pid=131001 type=NORMAL", "shown pid=131001 type=NORMAL",
                "loaded pid=131001 type=SCREEN", "shown pid=131001 type=SCREEN",
                "no fill pid=131999 type=NORMAL"), adLog());
    }

    @Test
    public void destroyEndsTheBridge() {
        InterstitialAdBridge ad = ad(1, 131001);
        ad.fill();
        ad.close();
        ad.destroy();
        // These repeated calls must log nothing, so a destroyed bridge ignores later calls,
        // including a second destroy.
        ad.fill();
        ad.close();
        ad.destroy();
        assertEquals(asList("filled pid=131001 type=SCREEN", "closed pid=131001 type=SCREEN",
                "destroyed pid=131001 type=SCREEN"), adLog());
    }
}
