// Stand-in for China Mobile's billing SDK (not rebuilt): it bills nothing, logs under the tag "Billing" what it was
// asked, and answers every purchase unpaid (result 2, failed).
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GameInterface {
	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public static void initializeApp(Activity activity) {
	}

	public static void doBilling(Context context, boolean useSms, boolean isRepeated, String billingIndex, String cpParam, IPayCallback callback) {
		Log.i("Billing", "GameInterface.doBilling " + billingIndex);
		callback.onResult(2, billingIndex, null);
	}

	public static void viewMoreGames(Context context) {
		Log.i("Billing", "GameInterface.viewMoreGames");
	}
}
