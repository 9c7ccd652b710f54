/*
 * Shared parent for screens that need a blocking wait dialog or text sharing. onCreate builds the
 * tencent instance from the app id, so subclasses can use the protected field once super.onCreate
 * has run. showDialog and closeDialog share one ProgressDialog reference. ShareWebPage sends the
 * title, description and URL through the system chooser.
 */
package com.renletro.vivo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.renletro.vivo.entity.ShareEntity;
import com.renletro.vivo.share.QQShareUtils;
import com.tencent.tauth.Tencent;

/**
 * 公共父类：等待对话框、分享
 */
public class BaseActivity extends Activity {

	protected Tencent tencent;// QQ分享
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tencent = Tencent.createInstance(QQShareUtils.QQ_APP_ID, getApplicationContext());
	}

	// 显示等待对话框,已显示时只更新文字
	public void showDialog(String msg) {
		// A new dialog is built when none exists or the old one is no longer showing; otherwise
		// the visible one is reused, so repeated calls only change its text.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(msg);
			progressDialog.show();
		} else {
			progressDialog.setMessage(msg);
		}
	}

	// 关闭等待对话框
	public void closeDialog() {
		// isDestroyed stops a dismiss on a destroyed activity; the field is cleared in every case,
		// so the next showDialog builds a fresh dialog.
		if (progressDialog != null && progressDialog.isShowing() && !isDestroyed()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	/**
	 * 分享网页到微信：bool为false是微信朋友,true是朋友圈。本应用不带微信SDK,
	 * 用系统分享选择微信。
	 */
	public void ShareWebPage(ShareEntity entity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, entity.getTitle());
		intent.putExtra(Intent.EXTRA_TEXT, entity.getTitle() + "\n" + entity.getDescription() + "\n" + entity.getUrl());
		startActivity(Intent.createChooser(intent, entity.isTimeline() ? "分享到微信朋友圈" : "分享给微信朋友"));
	}
}
