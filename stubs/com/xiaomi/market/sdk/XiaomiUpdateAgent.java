package com.xiaomi.market.sdk;

import android.content.Context;

/**
 * Stand-in for the Xiaomi app-store update SDK. The store is not reachable
 * here, so a check never finds an update and shows nothing.
 */
public class XiaomiUpdateAgent {

	public static void update(Context context) {
	}
}
