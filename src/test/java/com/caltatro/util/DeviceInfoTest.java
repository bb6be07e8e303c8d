/*
 * Checks the order in which DeviceInfo.GetUUID picks an id under Robolectric. It takes the
 * telephony device id when READ_PHONE_STATE is granted, else the Android id, else the Wi-Fi MAC,
 * else a random UUID that later calls keep returning. setUp gives the device id and MAC fixed
 * values, so each test picks a branch only through the Android id it writes and the permissions it
 * grants.
 */
package com.caltatro.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private Activity activity;
    private WifiInfo wifi;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).get();
        UnityPlayer.currentActivity = activity;
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("00:11:22:33:44:55");
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    }

    private void androidId(String id) {
        Secure.putString(activity.getContentResolver(), Secure.ANDROID_ID, id);
    }

    private void grant(String permission) {
        shadowOf(activity.getApplication()).grantPermissions(permission);
    }

    @Test
    public void imeiWhenPhoneStateGranted() {
        // The device id must win even though a usable Android id is present.
        androidId("a1b2c3d4e5f60718");
        grant(Manifest.permission.ACCESS_WIFI_STATE);
        grant(Manifest.permission.READ_PHONE_STATE);
        assertEquals("356938035643809", DeviceInfo.GetUUID());
    }

    @Test
    public void androidIdWithoutPhoneState() {
        androidId("a1b2c3d4e5f60718");
        grant(Manifest.permission.ACCESS_WIFI_STATE);
        assertEquals("a1b2c3d4e5f60718", DeviceInfo.GetUUID());
    }

    @Test
    public void sharedAndroidIdFallsToWifiMac() {
        // With this Android id the test expects the Android id to be passed over in favour of the
        // MAC.
        androidId("9774d56d682e549c");
        grant(Manifest.permission.ACCESS_WIFI_STATE);
        assertEquals("00:11:22:33:44:55", DeviceInfo.GetUUID());
    }

    @Test
    public void randomUuidWithoutSourcesIsStored() {
        // No Android id is written and no permission is granted here, so the test expects the last
        // resort.
        String id = DeviceInfo.GetUUID();
        // fromString throws on a malformed value, so this line asserts that a UUID came back.
        // Granting READ_PHONE_STATE afterwards must not change it, which shows the first value is
        // stored.
        UUID.fromString(id);
        grant(Manifest.permission.READ_PHONE_STATE);
        assertEquals(id, DeviceInfo.GetUUID());
    }

    @Test
    public void placeholderWifiMacGivesRandomUuid() {
        androidId("9774d56d682e549c");
        grant(Manifest.permission.ACCESS_WIFI_STATE);
        // With this MAC the test expects a random UUID rather than the address.
        shadowOf(wifi).setMacAddress("02:00:00:00:00:00");
        UUID.fromString(DeviceInfo.GetUUID());
    }
}
