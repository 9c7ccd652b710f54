package com.renletro.vivo.share;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

/**
 * 分享结果提示
 */
public class Util2 {

	private static final String TAG = "Util2";

	public static void toastMessage(Activity activity, String message) {
		toastMessage(activity, message, null);
	}

	// level为"e"时同时记错误日志
	public static void toastMessage(final Activity activity, final String message, String level) {
		if ("e".equals(level)) {
			Log.e(TAG, message);
		} else {
			Log.d(TAG, message);
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
