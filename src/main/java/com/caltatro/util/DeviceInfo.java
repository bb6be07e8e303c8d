/*
 * Produces a device identifier for a Unity app and keeps it in shared preferences, so later calls
 * read the saved value instead of probing again. Each fallback step runs only while the current
 * value is null, empty or a rejected placeholder. The final choice is written back on every call.
 * All system access goes through UnityPlayer.currentActivity.
 */
package com.caltatro.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.UUID;

public class DeviceInfo {

	/**
	 * The preferences file name and, below, the key the identifier is saved under.
	 */
	protected static final String PREFS_FILE = "device_id.xml";   
	protected static final String PREFS_DEVICE_ID = "device_id";

	// Falls back from the stored id to the IMEI, the ANDROID_ID, the Wi-Fi MAC address and finally a random UUID
	public static String GetUUID() {
		// The file is private to the app; a current Unity activity is required.
		final SharedPreferences prefs = UnityPlayer.currentActivity.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE); 
	    String deviceId = prefs.getString(PREFS_DEVICE_ID, null);
	    // A saved non-empty id skips the telephony probe and passes the later checks unchanged
	    // unless it equals one of the rejected values.
	    if( (deviceId == null||deviceId.equals("")))
	    {
	    	// API 23 and above check with checkSelfPermission and older releases with
	    	// checkCallingOrSelfPermission; both branches then read the same telephony id.
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 
		    {
		    	if( PackageManager.PERMISSION_GRANTED == UnityPlayer.currentActivity.getApplicationContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) )
		    	{
		    		final TelephonyManager mTelephony = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
		    		// A null or empty result here lets the ANDROID_ID step run next.
		    		deviceId = mTelephony.getDeviceId();
				}
			}
	    	else 
	    	{
	    		if( PackageManager.PERMISSION_GRANTED == UnityPlayer.currentActivity.getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) )
		    	{
		    		final TelephonyManager mTelephony = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
		    		deviceId = mTelephony.getDeviceId();
				}	
			}
	    }
	    if( (deviceId == null||deviceId.equals("")))
	    {
	    	deviceId = Secure.getString(UnityPlayer.currentActivity.getContentResolver(),
					Secure.ANDROID_ID);
	    }
	    // "9774d56d682e549c" is a known ANDROID_ID shared by many devices
	    if( (deviceId == null||deviceId.equals(""))||(deviceId.equals("9774d56d682e549c")))
	    {
	    	// The same version split as the phone-state check, here for the Wi-Fi state
	    	// permission.
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 
		    {
		    	if( PackageManager.PERMISSION_GRANTED == UnityPlayer.currentActivity.getApplicationContext().checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) )
		    	{
		    		WifiManager wifiManager = (WifiManager)UnityPlayer.currentActivity.getSystemService(Context.WIFI_SERVICE);
		    		WifiInfo wInfo = wifiManager.getConnectionInfo();
		    		// The MAC address replaces the id even when it is null, which the next check
		    		// then catches.
		    		deviceId = wInfo.getMacAddress();
				}
			}
	    	else 
	    	{
	    		if( PackageManager.PERMISSION_GRANTED == UnityPlayer.currentActivity.getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) )
		    	{
		    		WifiManager wifiManager = (WifiManager)UnityPlayer.currentActivity.getSystemService(Context.WIFI_SERVICE);
		    		WifiInfo wInfo = wifiManager.getConnectionInfo();
		    		deviceId = wInfo.getMacAddress();
				}
			}
	    }
	    // From Android M getMacAddress gives every device the placeholder "02:00:00:00:00:00"
	    if (deviceId == null || deviceId.equals("") || deviceId.equals("02:00:00:00:00:00"))
		{
			// A random UUID differs on each call, so only the save below keeps the id stable
			// across calls.
			deviceId = UUID.randomUUID().toString();
		}
	    
		// commit writes synchronously, and the value is saved even when it was read back from
		// preferences unchanged.
		prefs.edit().putString(PREFS_DEVICE_ID, deviceId).commit();
		Log.i("DeviceId", deviceId);
		return deviceId;
	}
	
	
}
