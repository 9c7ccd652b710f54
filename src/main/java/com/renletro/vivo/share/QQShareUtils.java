package com.renletro.vivo.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 分享链接到QQ好友
 */
public class QQShareUtils {

	public static final String QQ_APP_ID = "222222";// QQ互联应用ID

	private Activity activity;
	private Tencent tencent;

	public QQShareUtils(Activity activity) {
		this.activity = activity;
		tencent = Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext());
	}

	// params: title, targetUrl, summary, site, appName
	public void onClickShareToQQ(Bundle params) {
		tencent.shareToQQ(activity, params, new IUiListener() {
			@Override
			public void onCancel() {
				Util2.toastMessage(activity, "分享已取消");
			}

			@Override
			public void onError(UiError e) {
				Util2.toastMessage(activity, "分享失败: " + e.errorMessage, "e");
			}

			@Override
			public void onComplete(JSONObject response) {
				Util2.toastMessage(activity, "分享成功");
			}
		});
	}
}
