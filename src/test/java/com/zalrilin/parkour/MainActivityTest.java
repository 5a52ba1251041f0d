/*
 * Drives MainActivity under Robolectric, with a shadowed TelephonyManager as the SIM, then checks
 * what reached the stubbed SDKs and Unity through the "Billing" and "Unity" log tags and through
 * toasts. Each test first sets the SIM with start, because the activity's static imsiType and hpam
 * follow the IMSI of the latest launch, and a second start overwrites them.
 */
package com.zalrilin.parkour;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.onlineconfig.UnityMethodHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * This is the message Unity should get for product 10002 and order A1 when billing fails,
	 * which is how all three billing stubs answer.
	 */
	static final String UNPAID = "IAPController.onPayResult: 10002&12312313&A1&0&支付失败";

	static ShadowTelephonyManager sim() {
		return shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
	}

	/**
	 * The SIM is set before setup runs create, start and resume, so anything the activity reads at
	 * launch sees these values; null means no SIM.
	 */
	static MainActivity start(String imsi, String iccid) {
		sim().setSubscriberId(imsi);
		sim().setSimSerialNumber(iccid);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Gives the newest message under the tag, or null if nothing was logged under it.
	 */
	static String last(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}

	@Test public void startsWithTheSimOperator() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		start("460031234567890", null);
		assertEquals(3, MainActivity.imsiType);
		start(null, null);
		assertEquals(0, MainActivity.imsiType);
	}

	/**
	 * For China Mobile, 46000, the stub answers result 2, so Unity gets the unpaid message and the
	 * toast names code 003, which is product 10002 at index 2 of the table below.
	 */
	@Test public void buysThroughChinaMobileWithAToast() {
		start("460001234567890", null).pay("10002", "item", "A1");
		assertEquals(UNPAID, last("Unity"));
		assertEquals("购买道具：[003] 失败！", ShadowToast.getTextOfLatestToast());
	}

	@Test public void buysThroughChinaUnicom() {
		start("460011234567890", null).pay("10002", "item", "A1");
		assertEquals("Utils.pay 003", last("Billing"));
		assertEquals(UNPAID, last("Unity"));
	}

	/**
	 * For China Telecom, hpam gives 10002 the code "3", and the tool alias the stub logs is TOOL3.
	 */
	@Test public void buysThroughChinaTelecomWithItsToolAlias() {
		start("460031234567890", null).pay("10002", "item", "A1");
		assertEquals("EgamePay.pay TOOL3", last("Billing"));
		assertEquals(UNPAID, last("Unity"));
	}

	@Test public void exitAnswersUnity() {
		start(null, null).onExit();
		assertEquals("IAPController.onExitResult: true", last("Unity"));
	}

	@Test public void showsMoreGames() {
		start(null, null).showMoreGames();
		assertEquals("GameInterface.viewMoreGames", last("Billing"));
	}

	@Test public void namesTheCompany() {
		assertFalse(start(null, null).getCompanyName().isEmpty());
	}

	@Test public void readsUmengKeyAndChannelFromTheManifest() {
		MainActivity activity = start(null, null);
		assertEquals("your-umeng-appkey", activity.getUmengKey());
		assertEquals("your-umeng-channel", activity.getUmengChannel());
	}

	@Test public void givesUnityTheSimIdentity() {
		start("460011234567890", "89860112345678901234");
		assertEquals("460011234567890", UnityMethodHelper.getImsi());
		assertEquals("89860112345678901234", UnityMethodHelper.getIccid());
	}

	@Test public void givesUnityTheOnlineConfigAgent() {
		assertSame(OnlineConfigAgent.getInstance(), UnityMethodHelper.getOnlineConfigAgent());
	}

	/**
	 * judgeIMSI reads the current subscriber id on each call, because the loop changes the SIM
	 * without restarting; for example 20404 gives 3, 31026 gives 1, and no SIM gives 0.
	 */
	@Test public void judgesTheOperatorByImsiPrefix() {
		start(null, null);
		String[] prefixes = {"46000", "46002", "46007", "46020", "46001", "46006", "46003", "46005", "46011", "20404", "31026", null};
		int[] types = {1, 1, 1, 1, 2, 2, 3, 3, 3, 3, 1, 0};
		for (int i = 0; i < prefixes.length; i++) {
			sim().setSubscriberId(prefixes[i] == null ? null : prefixes[i] + "1234567890");
			// The prefix is the failure message, so a failing row names its prefix.
			assertEquals(prefixes[i], types[i], MainActivity.judgeIMSI());
		}
	}

	/**
	 * The product at position i maps to i + 1 under China Telecom, e.g. 10002 to "3", and
	 * otherwise to the same number padded to three digits, "003".
	 */
	@Test public void billingCodesDifferForChinaTelecom() {
		String[] products = {"10003", "10004", "10002", "10005", "10001", "60001", "50001", "50002", "50003", "50004"};
		start("460031234567890", null);
		for (int i = 0; i < products.length; i++) {
			assertEquals(String.valueOf(i + 1), MainActivity.hpam.get(products[i]));
		}
		start("460001234567890", null);
		for (int i = 0; i < products.length; i++) {
			assertEquals(String.format("%03d", i + 1), MainActivity.hpam.get(products[i]));
		}
	}
}
