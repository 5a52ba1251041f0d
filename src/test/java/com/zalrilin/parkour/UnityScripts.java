/*
 * Reuses MainActivityTest.start for the SIM and makes the Unity calls in a fixed order, so the
 * printed log reads pay, then exit, then more games, followed by the getters. It asserts nothing
 * and only shows output.
 */
package com.zalrilin.parkour;

import com.umeng.onlineconfig.UnityMethodHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// The README's start: plays the Unity scripts' part (GameObject IAPController) on the app started from its manifest,
// with the SIM given by -Dimsi and -Diccid (none: no SIM), and prints each answer, message to Unity and toast.
// mvn -q test -Dtest=UnityScripts -Dimsi=460011234567890 -Diccid=89860112345678901234 -Dproduct=10002 -Dorder=A1
@RunWith(RobolectricTestRunner.class)
public class UnityScripts {
	@Test public void play() {
		MainActivity activity = MainActivityTest.start(System.getProperty("imsi"), System.getProperty("iccid"));
		// Without -Dproduct or -Dorder this is product 10002 and order A1, the same purchase the
		// unit tests make; the item name is always "item".
		activity.pay(System.getProperty("product", "10002"), "item", System.getProperty("order", "A1"));
		activity.onExit();
		activity.showMoreGames();
		System.out.println("getCompanyName: " + activity.getCompanyName());
		System.out.println("getUmengKey: " + activity.getUmengKey());
		System.out.println("getUmengChannel: " + activity.getUmengChannel());
		System.out.println("getImsi: " + UnityMethodHelper.getImsi());
		System.out.println("getIccid: " + UnityMethodHelper.getIccid());
		System.out.println("getOnlineConfigAgent: " + UnityMethodHelper.getOnlineConfigAgent());
		// getLogs holds every tag, including the activity's own, so only Unity and Billing lines
		// are kept, in the order they were logged.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.equals("Unity") || item.tag.equals("Billing")) {
				System.out.println(item.tag + ": " + item.msg);
			}
		}
		// Only the last toast is printed, even if there were several, and nothing is printed when
		// none was shown.
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
