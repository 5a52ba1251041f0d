// Stand-in for Umeng's online config agent (not served by a registry here): only its one instance.
package com.umeng.onlineconfig;

public class OnlineConfigAgent {
	private static final OnlineConfigAgent instance = new OnlineConfigAgent();

	public static OnlineConfigAgent getInstance() {
		return instance;
	}
}
