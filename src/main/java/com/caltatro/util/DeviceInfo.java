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

	protected static final String PREFS_FILE = "device_id.xml";   
	protected static final String PREFS_DEVICE_ID = "device_id";

	// Falls back from the stored id to the IMEI, the ANDROID_ID, the Wi-Fi MAC address and finally a random UUID
	public static String GetUUID() {
		// Mode 0 keeps the file private to the app; a current Unity activity is required.
		final SharedPreferences prefs = UnityPlayer.currentActivity.getSharedPreferences(PREFS_FILE, 0); 
	    String androidId = prefs.getString(PREFS_DEVICE_ID, null);
	    if( (androidId == null||androidId.equals("")))
	    {
	    	// From Android M the permission is granted at run time, so it is checked before
	    	// getDeviceId is called.
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 
		    {
		    	if( PackageManager.PERMISSION_GRANTED == UnityPlayer.currentActivity.getApplicationContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) )
		    	{
		    		final TelephonyManager mTelephony = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
		    		androidId = mTelephony.getDeviceId();
				}
			}
	    	else 
	    	{
	    		if( PackageManager.PERMISSION_GRANTED == UnityPlayer.currentActivity.getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) )
		    	{
		    		final TelephonyManager mTelephony = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
		    		androidId = mTelephony.getDeviceId();
				}	
			}
	    }
	    // Each later source is tried only when the earlier ones left the id null or empty.
	    if( (androidId == null||androidId.equals("")))
	    {
	    	androidId = Secure.getString(UnityPlayer.currentActivity.getContentResolver(),
					Secure.ANDROID_ID);
	    }
	    // "9774d56d682e549c" is a known ANDROID_ID shared by many devices
	    if( (androidId == null||androidId.equals(""))||(androidId.equals("9774d56d682e549c")))
	    {
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 
		    {
		    	if( PackageManager.PERMISSION_GRANTED == UnityPlayer.currentActivity.getApplicationContext().checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) )
		    	{
		    		WifiManager wifiManager = (WifiManager)UnityPlayer.currentActivity.getSystemService(Context.WIFI_SERVICE);
		    		WifiInfo wInfo = wifiManager.getConnectionInfo();
		    		androidId = wInfo.getMacAddress();
				}
			}
	    	else 
	    	{
	    		if( PackageManager.PERMISSION_GRANTED == UnityPlayer.currentActivity.getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) )
		    	{
		    		WifiManager wifiManager = (WifiManager)UnityPlayer.currentActivity.getSystemService(Context.WIFI_SERVICE);
		    		WifiInfo wInfo = wifiManager.getConnectionInfo();
		    		androidId = wInfo.getMacAddress();
				}
			}
	    }
	    // From Android M getMacAddress gives every device the placeholder "02:00:00:00:00:00"
	    if (androidId == null || androidId.equals("") || androidId.equals("02:00:00:00:00:00"))
		{
			// A random UUID differs on every call, so only the stored copy keeps it stable.
			androidId = UUID.randomUUID().toString();
		}
	    
		// Saving the chosen id makes later calls return it and skip every lookup; commit writes
		// before returning.
		prefs.edit().putString(PREFS_DEVICE_ID, androidId.toString()).commit();
		Log.i("DeviceId", androidId);
		return androidId;
	}
	
	
}
