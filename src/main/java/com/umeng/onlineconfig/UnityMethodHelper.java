/*
 * Static helpers for Unity scripts: one returns the shared OnlineConfigAgent instance, the other
 * two read the SIM's subscriber ID and serial number through the current Unity activity's
 * TelephonyManager, so an activity must already be running.
 */
package com.umeng.onlineconfig;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

public class UnityMethodHelper {
	public static OnlineConfigAgent getOnlineConfigAgent(){
		return OnlineConfigAgent.getInstance();
	}
	
	public static String getImsi(){
		TelephonyManager tm = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}
	
	public static String getIccid(){
		TelephonyManager tm = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimSerialNumber();
	}
}
