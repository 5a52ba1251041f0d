// Stand-in for China Unicom's billing SDK (not rebuilt): it bills nothing, logs under the tag "Billing" the code
// it was asked for, and answers every purchase unpaid (flag 2, failed).
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {
	private static final Utils instance = new Utils();

	public interface UnipayPayResultListener {
		void PayResult(String code, int flag, int flag2, String error);
	}

	public static Utils getInstances() {
		return instance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
	}

	public void pay(Context context, String code, UnipayPayResultListener listener) {
		Log.i("Billing", "Utils.pay " + code);
		listener.PayResult(code, 2, 0, "unpaid");
	}
}
