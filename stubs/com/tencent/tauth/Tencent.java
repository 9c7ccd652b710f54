package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Tencent QQ Open SDK (tauth) entry point. There is no QQ
 * client here: a share is kept in lastShare (lastTarget tells "qq" or
 * "qzone") so a run can see it, and is reported to the listener as done.
 */
public class Tencent {

	public static Bundle lastShare;
	public static String lastTarget;

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share("qq", params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share("qzone", params, listener);
	}

	private void share(String target, Bundle params, IUiListener listener) {
		lastTarget = target;
		lastShare = new Bundle(params);
		JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
			response.put("appid", appId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (listener != null) {
			listener.onComplete(response);
		}
	}
}
