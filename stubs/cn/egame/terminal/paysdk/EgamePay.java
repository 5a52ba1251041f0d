// Stand-in for China Telecom's billing SDK (not rebuilt): it bills nothing, logs under the tag "Billing" the item
// it was asked for, and answers every purchase unpaid (payFailed).
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class EgamePay {
	public static void init(Activity activity) {
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		Log.i("Billing", "EgamePay.pay " + params.get("toolsAlias"));
		listener.payFailed(params, -1);
	}
}
