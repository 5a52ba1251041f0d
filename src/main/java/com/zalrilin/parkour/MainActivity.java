/*
 * A Unity activity that classifies the SIM by IMSI prefix into imsiType, builds hpam to map game
 * product IDs to billing codes, and initialises the SDK that matches. pay() picks one SDK from
 * imsiType and reports each outcome to the Unity object IAPController through onPayResult as one
 * '&'-joined string. onCreate must run first, because context, imsiType and hpam are all set
 * there. The async callbacks read the static pid and cid as they are when the callback fires, not
 * as they were when pay() was called.
 */
package com.zalrilin.parkour;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.unicom.dcLoader.Utils;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends UnityPlayerActivity {
	static String pid;
	static String pname;
	static String cid;
	/**
	 * Ranges 0 to 3 and is set only by judgeIMSI. It stays 0 until onCreate runs.
	 */
	static int imsiType = 0;
	/**
	 * getSubscriberId dereferences this field, so calling judgeIMSI before onCreate throws a
	 * NullPointerException.
	 */
	static MainActivity context;
	static GameInterface.IPayCallback payCallback;
	/**
	 * Both branches in onCreate use the same product keys. A product ID outside these keys yields
	 * null from get().
	 */
	static HashMap<String, String> hpam;


    @Override protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Assigned before judgeIMSI because getSubscriberId reads it.
        context = this;
		isShowMoreGame(false);
		isShowAbout(false);
		judgeIMSI();
		hpam = new HashMap<String, String>();

		// Billing codes differ between the China Telecom SDK and the others
		if (imsiType == 3) {
			// For example, product "10004" maps to "2" here, which pay() turns into the alias
			// "TOOL2". In the other branch it maps to "002".
			hpam.put("10003", "1");
			hpam.put("10004", "2");
			hpam.put("10002", "3");
			hpam.put("10005", "4");
			hpam.put("10001", "5");
			hpam.put("60001", "6");
			hpam.put("50001", "7");
			hpam.put("50002", "8");
			hpam.put("50003", "9");
			hpam.put("50004", "10");
			EgamePay.init(this);
		} else {
			hpam.put("10003", "001");
			hpam.put("10004", "002");
			hpam.put("10002", "003");
			hpam.put("10005", "004");
			hpam.put("10001", "005");
			hpam.put("60001", "006");
			hpam.put("50001", "007");
			hpam.put("50002", "008");
			hpam.put("50003", "009");
			hpam.put("50004", "010");
			// Only imsiType 1 calls initializeApp here.
			if (imsiType == 1) {
				GameInterface.initializeApp(this);
			}
		}
    }
	
	
	/**
	 * Reads UMENG_APPKEY from this package's manifest meta-data. It returns "" only when the
	 * package lookup throws. Otherwise it returns whatever getString yields.
	 */
	public String getUmengKey(){
	    String msg ="";
	    try {
	        ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
	        msg=appInfo.metaData.getString("UMENG_APPKEY"); //得到value
	        Log.d("umengkey"," msg == " + msg);
	      } catch (PackageManager.NameNotFoundException e) {
	          e.printStackTrace();
    	}
		return msg;
	}

	/**
	 * Same lookup as getUmengKey, but for UMENG_CHANNEL, and it logs under the same tag.
	 */
	public String getUmengChannel(){
	    String msg ="";
	    try {
	        ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
	        msg=appInfo.metaData.getString("UMENG_CHANNEL"); //得到value
	        Log.d("umengkey"," msg == " + msg);
	      } catch (PackageManager.NameNotFoundException e) {
	          e.printStackTrace();
	    }
		return msg;
	}
	
	// Maps the SIM's operator prefix to 1 (China Mobile), 2 (China Unicom) or 3 (China Telecom); 0 without a SIM
	public static int judgeIMSI() {
		// Stays 0 only when the subscriber ID is null.
		int ret = 0;
		String imsi = getSubscriberId();
		
		if(imsi!=null){
			// For example, an IMSI beginning "46001" skips this test and gives 2 in the next one.
			if(imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")|| imsi.startsWith("46020")){
				ret = 1;
			}else if(imsi.startsWith("46001") || imsi.startsWith("46006")){
				ret = 2;
			}else if(imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011") || imsi.startsWith("20404")){
				ret = 3;
			}else{
				// Any other non-null IMSI counts as 1.
				ret = 1;
			}
		}

		// Besides returning the type, this updates the static field that pay() switches on.
		imsiType = ret;
		return ret;
	}
    
	public static String getSubscriberId() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}
	
	/**
	 * isShowMoreGame and isShowAbout have empty bodies, so the calls in onCreate do nothing.
	 */
	public void isShowMoreGame(Boolean isshow) {
	}
	public void isShowAbout(Boolean isshow) {
	}
	
	public void pay(String productId,String productName,String cporderId){
		pid = productId;
		pname = productName;
		cid =  cporderId;
		switch (imsiType) {
		case 1:
		// Type 0 has no SIM and uses the same path as type 1.
		case 0:
			// The billing code is hpam's entry for productId.
			GameInterface.doBilling(MainActivity.context, true, true,hpam.get(productId), null, new GameInterface.IPayCallback() {
			
				@Override
				public void onResult(int resultCode, String billingIndex, Object obj) {
					String result = "";
					// 1 means success and 2 means failure. Any other code is shown as cancelled
					// but sent to Unity with the same "0" payload as a failure.
					switch (resultCode) {
					case 1:
						result = "购买道具：[" + billingIndex + "] 成功！";
						// The payload is pid, a fixed second field, cid, status ("1" for success,
						// "0" otherwise) and a text, joined by '&'.
						UnityPlayer.UnitySendMessage("IAPController", "onPayResult", pid+"&"+"12312313"+"&"+cid+"&"+"1"+"&"+"支付成功");
						break;
					case 2:
						result = "购买道具：[" + billingIndex + "] 失败！";
						UnityPlayer.UnitySendMessage("IAPController", "onPayResult",  pid+"&"+"12312313"+"&"+cid+"&"+"0"+"&"+"支付失败");
						break;
					default:
						result = "购买道具：[" + billingIndex + "] 取消！";
						UnityPlayer.UnitySendMessage("IAPController", "onPayResult", pid+"&"+"12312313"+"&"+cid+"&"+"0"+"&"+"支付失败");
						break;
					}
					Toast.makeText(MainActivity.context, result, Toast.LENGTH_SHORT).show();
				}
			});
			break;
		case 2:
			// The Utils and EgamePay calls run on the UI thread, while the GameInterface call runs
			// on the calling thread.
			context.runOnUiThread(new Runnable() {
			
				@Override
				public void run() {
					Utils.getInstances().pay(MainActivity.context, hpam.get(pid), new Utils.UnipayPayResultListener() {
						
						@Override
						public void PayResult(String code, int flag, int flag2, String error) {
							// Flags 1 to 3 each send a result. Any other flag sends nothing to
							// Unity.
							switch (flag) {
							case 1:
								UnityPlayer.UnitySendMessage("IAPController", "onPayResult", pid+"&"+"12312313"+"&"+cid+"&"+"1"+"&"+"支付成功");
								break;
							case 2:
								UnityPlayer.UnitySendMessage("IAPController", "onPayResult",  pid+"&"+"12312313"+"&"+cid+"&"+"0"+"&"+"支付失败");
								break;
							case 3:
								UnityPlayer.UnitySendMessage("IAPController", "onPayResult", pid+"&"+"12312313"+"&"+cid+"&"+"0"+"&"+"支付失败");
								break;
							}
						}
					});
				}
			});
			break;
		case 3:
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					HashMap<String, String> payParams = new HashMap<String,String>();
					// The alias is "TOOL" plus the hpam code, for example "10003" → "1" → "TOOL1".
					payParams.put("toolsAlias", "TOOL"+hpam.get(pid));
					payParams.put("priority", "道具");
					EgamePay.pay( MainActivity.context, payParams, new EgamePayListener() {
				        @Override
				        public void paySuccess(Map<String, String> params) {
				        	// Only this callback reports status "1". Failure and cancel both send
				        	// "0".
				        	UnityPlayer.UnitySendMessage("IAPController", "onPayResult", pid+"&"+"12312313"+"&"+cid+"&"+"1"+"&"+"支付成功");
				        }
				        @Override
				        public void payFailed(Map<String, String> params, int errorInt) {
				        	UnityPlayer.UnitySendMessage("IAPController", "onPayResult",  pid+"&"+"12312313"+"&"+cid+"&"+"0"+"&"+"支付失败");
				        }
				        @Override
				        public void payCancel(Map<String, String> params) {
				        	UnityPlayer.UnitySendMessage("IAPController", "onPayResult", pid+"&"+"12312313"+"&"+cid+"&"+"0"+"&"+"支付失败");
				        }
					});
				}
			});
		}
	}
	
	public void onExit(){
		// Always reports "true" to Unity without asking the user.
		onExitResult("true");
	}
	public void onExitResult(String isyes) {
		UnityPlayer.UnitySendMessage("IAPController", "onExitResult", isyes);
	}
	public void showMoreGames() {
		// Calls GameInterface whatever imsiType is.
		GameInterface.viewMoreGames(MainActivity.context) ;
	}
	public String getCompanyName(){
		return "咪咕游戏";
	}
}
