package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the Baidu Mobstat analytics SDK (StatService). Nothing is
 * collected or sent: every call does nothing.
 */
public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setAppChannel(Context context, String channel, boolean withPreference) {
	}

	public static void setOn(Context context, int flag) {
	}

	public static void setLogSenderDelayed(int seconds) {
	}

	public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval, boolean onlyWifi) {
	}
}
