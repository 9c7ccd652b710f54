package com.tencent.tauth;

import org.json.JSONObject;

/**
 * Stand-in for the Tencent QQ Open SDK (tauth) result callback, in the old
 * form the app overrides.
 */
public interface IUiListener {

	void onComplete(JSONObject response);

	void onError(UiError e);

	void onCancel();
}
